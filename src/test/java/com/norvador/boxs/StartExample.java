/*
 * Prints what each tab shows, as a manual check against a server already listening at the address
 * IDContainer names. It resolves the launcher activity from the package's launch intent instead of
 * naming a class, then switches tabs by tag and waits until the tab's content holds any text.
 * Host.serve is never called here, so every answer comes from whatever server is running.
 */
package com.norvador.boxs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does, against the server stand-in already running on this
 * machine (see the README), and prints each tab's title and rows. The normal test run skips it:
 * mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Walks the view tree depth first and collects each TextView's text in order, buttons included
     * since they are TextViews; other leaf views add nothing.
     */
    static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Host.sign();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norvador.boxs");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        final View content = activity.findViewById(android.R.id.tabcontent);
        for (String tag : new String[]{"all", "sports", "news"}) {
            tabHost.setCurrentTabByTag(tag);
            shadowOf(Looper.getMainLooper()).idle();
            final List<String> rows = new ArrayList<>();
            // The list is rebuilt on each check so an earlier pass leaves nothing behind; the wait
            // ends as soon as any text shows, which may be before the whole list has loaded, or
            // after ten seconds with nothing.
            Host.waitFor(() -> {
                rows.clear();
                texts(content, rows);
                return !rows.isEmpty();
            });
            System.out.println("[" + shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getIndicatorLabel() + "]");
            for (String row : rows) {
                System.out.println("  " + row);
            }
        }
    }
}
