/*
 * Lists the sports channels without making any request of its own: onViewCreated takes the list
 * AppApplication holds, which AllChannelFragment sets after a successful load, and binds it to a
 * ChannelListAdapter. Before any such load, the list is the empty one AppApplication starts with.
 * Taps are routed to players the same way as in the full channel list.
 */
package com.norvador.boxs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.norvador.boxs.R;
import com.norvador.boxs.activity.TimTimVideo;
import com.norvador.boxs.activity.VideoViewActivity;
import com.norvador.boxs.activity.YoutubeViewActivity;
import com.norvador.boxs.application.AppApplication;
import com.norvador.boxs.helper.ChannelListAdapter;
import com.norvador.boxs.model.ModelChannel;
import com.norvador.boxs.utill.AdPush;
import com.norvador.boxs.utill.CustomProgressDialog;

import java.util.ArrayList;

public class SportsFragment extends Fragment {
    ListView allChannel;
    ChannelListAdapter channelListAdapter;
    /**
     * The same list object AppApplication returns, not a copy; it is taken once per view, so a
     * later setSportsArray with a different list does not reach this fragment until its view is
     * rebuilt.
     */
    ArrayList<ModelChannel> modelChannels;
    static CustomProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sports_channel, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        allChannel= (ListView) view.findViewById(R.id.all_channel_list);
        AdView mAdView=(AdView)view.findViewById(R.id.ad_view);
        // Ads are initialised with the id from the string resource each time the view is created.
        MobileAds.initialize(getActivity(),getString(R.string.admian));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        modelChannels= AppApplication.getInstance().getSportsArray();
        Log.d("aaaaaaaaa",AppApplication.getInstance().getSportsArray().toString());
        channelListAdapter=new ChannelListAdapter(modelChannels,getActivity());
        allChannel.setAdapter(channelListAdapter);

        allChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ad is shown before any player opens.
                AdPush adPush=new AdPush(getActivity());
                adPush.showADD();
                // A tv_type containing "youtube" opens the YouTube screen with the URL under "v";
                // failing that, "tv" or "m3u8" opens a stream player; other types open nothing.
                if (modelChannels.get(position).getTv_type().contains("youtube"))
                {
                    Intent intent=new Intent(getActivity(),YoutubeViewActivity.class);
                    intent.putExtra("v",modelChannels.get(position).getUrl());
                    getActivity().startActivity(intent);
                }
                else if (modelChannels.get(position).getTv_type().contains("tv")|| modelChannels.get(position).getTv_type().contains("m3u8"))
                {
                    // player_type 0 picks TimTimVideo and any other value picks VideoViewActivity,
                    // each with the URL under "stream".
                    if (modelChannels.get(position).getPlayer_type()==0)
                    {
                        Intent intent=new Intent(getActivity(),TimTimVideo.class);
                        intent.putExtra("stream",modelChannels.get(position).getUrl());
                        getActivity().startActivity(intent);
                    }
                    else
                    {
                        Intent intent=new Intent(getActivity(),VideoViewActivity.class);
                        intent.putExtra("stream",modelChannels.get(position).getUrl());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
