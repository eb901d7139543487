/*
 * VideoView subclass whose onMeasure runs VideoView's own measuring pass and then overwrites the
 * result with the values its parent passed in, so the view's size does not follow the video's
 * proportions.
 */
package com.norvador.boxs.application;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view whose measured size is set by onMeasure; the stored video size is never read.
 */
public class VideoViews extends VideoView {

    private int mVideoWidth;
    private int mVideoHeight;

    public VideoViews(Context context) {
        super(context);
    }

    public VideoViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call still runs VideoView's measuring; the next call replaces the size it set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

    }

}
