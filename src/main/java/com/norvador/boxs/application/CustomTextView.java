/*
 * TextView that applies a stencil font from the app's assets; every constructor calls init(), so
 * views built in code and views inflated from layouts both get it.
 */
package com.norvador.boxs.application;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView{
    public CustomTextView(Context context) {
        super(context);
        init();
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument TextView constructor exists only from API 21, which the annotation marks.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        // The typeface is loaded from assets again for each view that is created.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/Oswald_Stencil.ttf");
        setTypeface(tf);
    }
}
