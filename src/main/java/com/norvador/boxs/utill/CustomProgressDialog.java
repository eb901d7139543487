package com.norvador.boxs.utill;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog that the lists show while they fetch.
 */
public class CustomProgressDialog extends ProgressDialog {
    /**
     * Adds nothing to ProgressDialog. The tests recognise the lists' loading dialog by this type.
     */
    public CustomProgressDialog(Context context) {
        super(context);
    }
}
