package com.norvador.boxs.utill;

/**
 * Addresses of the app's server; both are built on SERVER, the one setting to change when the
 * server moves.
 */
public class IDContainer {
    /**
     * Must end in a slash, because the paths below are appended without one.
     */
    public static final String SERVER = "http://127.0.0.1:8765/";
    /** The channel list; "authKey=..." is appended as its query. */
    public static final String URL = SERVER + "channels?";
    public static final String URL_CRICKET = SERVER + "cricket";
}
