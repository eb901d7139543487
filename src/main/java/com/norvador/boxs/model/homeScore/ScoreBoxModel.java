package com.norvador.boxs.model.homeScore;

/**
 * One score box of the cricket feed, read by Gson; the fields are named as the JSON keys.
 */
public class ScoreBoxModel {
    /**
     * Gson fills these fields by name from the JSON keys, so renaming a field stops its key from
     * being read.
     */
    private String title;
    private String score;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }
}
