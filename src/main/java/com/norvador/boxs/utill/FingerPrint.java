package com.norvador.boxs.utill;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SHA-1 fingerprint of the certificate that signed the app, which the server takes as the
 * auth key.
 */
public class FingerPrint {
    private static FingerPrint mInstance;

    /**
     * Synchronized so that two first callers cannot make two instances.
     */
    public synchronized static FingerPrint getInstance() {
        if (mInstance == null) {
            mInstance = new FingerPrint();
        }
        return mInstance;
    }

    /**
     * Hex of the SHA-1 of the first signing certificate; null when the package cannot be read.
     */
    public String getFingerprint(Context context) {
        try {
            Signature signature = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two uppercase hex digits per byte, so the 20-byte SHA-1 gives 40 characters; the
                // byte 0x0A becomes "0A".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
