/*
 * Shows a layout whose button opens the store listing for the package named in the "package"
 * extra. A click builds a market: URI and, if no app can handle it, retries with the web listing
 * address; without the extra the button does nothing.
 */
package com.norvador.boxs.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.norvador.boxs.R;

public class PromoteActivity extends AppCompatActivity {

    /**
     * Stays null when the extra is absent, which turns the click into a no-op.
     */
    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);
        Button button = (Button) findViewById(R.id.down);
        if (getIntent().getExtras() != null) {
            packageName = getIntent().getExtras().getString("package");

        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packageName != null) {
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // No-history drops the store screen from the back stack once it is left, and
                    // new-document with multiple-task opens it as its own task in recents.
                    int flags = Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
                    intent.addFlags(flags);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No store app installed: fall back to the web page
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
            }
        });
    }
}
