/*
 * Holds one channel as the server lists it: nine values set once through the constructor, with no
 * setters to change them. Only five are read back; getUrl returns data_source, the address or id a
 * player is started with.
 */
package com.norvador.boxs.model;

/**
 * One channel of the server's list.
 */
public class ModelChannel {
    private String new_image_url;
    private String data_source;
    private String tv_name;
    private String id;
    private String special_message;
    private String category;
    private String description;
    private String tv_type;
    private int player_type;

    /**
     * Arguments go to the fields in declaration order, so a caller must pass them exactly so; all
     * but the last are strings, so a swapped pair still compiles.
     */
    public ModelChannel(String new_image_url, String data_source, String tv_name, String id, String special_message,
                        String category, String description, String tv_type, int player_type) {
        this.new_image_url = new_image_url;
        this.data_source = data_source;
        this.tv_name = tv_name;
        this.id = id;
        this.special_message = special_message;
        this.category = category;
        this.description = description;
        this.tv_type = tv_type;
        this.player_type = player_type;
    }

    public String getNew_image_url() {
        return new_image_url;
    }

    /** The stream address, or the video id of a YouTube channel. */
    public String getUrl() {
        return data_source;
    }

    public String getTv_name() {
        return tv_name;
    }

    public String getTv_type() {
        return tv_type;
    }

    public int getPlayer_type() {
        return player_type;
    }
}
