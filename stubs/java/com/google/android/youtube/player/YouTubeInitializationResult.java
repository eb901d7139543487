/*
 * Stand-in for the YouTube Android Player API: why an initialisation failed.
 */
package com.google.android.youtube.player;

/**
 * This enum has no constants, unlike the real enum.
 */
public enum YouTubeInitializationResult {

}
