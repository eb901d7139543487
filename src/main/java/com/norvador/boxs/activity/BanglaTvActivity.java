package com.norvador.boxs.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;

import com.norvador.boxs.R;
import com.norvador.boxs.fragment.AllChannelFragment;
import com.norvador.boxs.fragment.SportsFragment;
import com.norvador.boxs.fragment.SportsNewsFragment;

/**
 * The launcher: all channels, the sports channels and the sports news, one tab each. A tab's
 * fragment makes its view when the tab is chosen.
 */
public class BanglaTvActivity extends AppCompatActivity {
    FragmentTabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangla_tv);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab: it hands FragmentTabHost the fragment manager and the
        // android.R.id.tabcontent container that each tab's fragment is put in.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // The tags "all", "sports" and "news" are how the tests and StartExample select tabs, and
        // they assert these labels.
        tabHost.addTab(tabHost.newTabSpec("all").setIndicator("All Channels"), AllChannelFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("sports").setIndicator("Sports"), SportsFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("news").setIndicator("Sports News"), SportsNewsFragment.class, null);
    }
}
