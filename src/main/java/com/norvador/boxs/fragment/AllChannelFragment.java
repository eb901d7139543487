/*
 * Lists every channel and routes a tap to a player. Each onStart calls requests(), which empties
 * the lists, shows the progress dialog and POSTs the device fingerprint to the channel endpoint
 * through the app's shared queue. A successful response fills modelChannels, which backs the list
 * adapter, and copies category-1 channels into sportsModelChannels, which is handed to
 * AppApplication for SportsFragment. The lists and adapter are created in onViewCreated, which
 * runs before onStart, so requests() can clear them and notify the adapter.
 */
package com.norvador.boxs.fragment;

import android.app.Activity;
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
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
import com.norvador.boxs.utill.FingerPrint;
import com.norvador.boxs.utill.IDContainer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllChannelFragment extends Fragment {
    ListView allChannel;
    ChannelListAdapter channelListAdapter;
    /**
     * Backing list of the adapter; it is changed in place and the adapter is notified, never
     * replaced.
     */
    ArrayList<ModelChannel> modelChannels;
    /**
     * After a successful load this object is the one AppApplication holds, so the clear at the
     * start of each load also empties what SportsFragment reads until the response refills it.
     */
    ArrayList<ModelChannel> sportsModelChannels;
    /**
     * Replaced each time a view is created.
     */
    CustomProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        dialog = new CustomProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        // Tapping outside does not close it; both response listeners dismiss it through
        // hideDialog.
        dialog.setCanceledOnTouchOutside(false);

        return inflater.inflate(R.layout.fragment_all_channel, container, false);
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
        // Fresh lists for each view, so the adapter and the click listener below refer to these
        // objects.
        modelChannels=new ArrayList<>();
        sportsModelChannels=new ArrayList<>();

        channelListAdapter=new ChannelListAdapter(modelChannels,getActivity());
        allChannel.setAdapter(channelListAdapter);

        allChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ad is shown before the player opens.
                AdPush adPush=new AdPush(getActivity());
                adPush.showADD();
                // The tv_type text picks the player by substring: a type containing "youtube"
                // opens the YouTube screen with the URL under "v"; otherwise one containing "tv"
                // or "m3u8" opens a stream player; any other type only shows the ad.
                if (modelChannels.get(position).getTv_type().contains("youtube"))
                {
                    Intent intent=new Intent(getActivity(),YoutubeViewActivity.class);
                    intent.putExtra("v",modelChannels.get(position).getUrl());
                    getActivity().startActivity(intent);
                }
                else if (modelChannels.get(position).getTv_type().contains("tv")|| modelChannels.get(position).getTv_type().contains("m3u8"))
                {
                    // player_type 0 selects TimTimVideo and any other value selects
                    // VideoViewActivity; both get the URL under "stream".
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

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen reloads the list.
        requests();
    }

    public void requests ()
    {
        // Clearing and notifying first leaves the list empty while the request is in flight.
        modelChannels.clear();
        sportsModelChannels.clear();
        channelListAdapter.notifyDataSetChanged();
        if (dialog!=null)
        {
            dialog.show();

        }

        Log.d("android developer","access");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, IDContainer.URL+"authKey="+FingerPrint.getInstance().getFingerprint(getActivity()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a parse failure cannot leave the dialog up.
                hideDialog();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    boolean status=jsonObject.getBoolean("status");
                    if(status){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject channelObject=jsonArray.getJSONObject(i);
                            // Each item needs every one of these keys; a missing key or a wrong
                            // type throws, which jumps to a catch and skips the remaining items
                            // and the refresh below.
                            modelChannels.add(new ModelChannel(channelObject.getString("new_image_url"),channelObject.getString("data_source"),channelObject.getString("tv_name"),channelObject.getString("id"),channelObject.getString("special_message"),channelObject.getString("category"),"",channelObject.getString("tv_type"),channelObject.getInt("player_type")));
                            // category is parsed as an integer: "1" puts the channel in both
                            // lists, while "3" puts it only in the full list; non-numeric text
                            // throws NumberFormatException, which the last handler swallows with
                            // no message.
                            if (Integer.valueOf(channelObject.getString("category"))==1)
                            {
                                // A second ModelChannel is built from the same fields, so the two
                                // lists hold no shared objects.
                                sportsModelChannels.add(new ModelChannel(channelObject.getString("new_image_url"),channelObject.getString("data_source"),channelObject.getString("tv_name"),channelObject.getString("id"),channelObject.getString("special_message"),channelObject.getString("category"),"",channelObject.getString("tv_type"),channelObject.getInt("player_type")));

                            }
                        }
                        // Passes the sports list to the shared holder so SportsFragment can read
                        // it. Each load refills the same list; a new one is made with a new view.
                        AppApplication.getInstance().setSportsArray(sportsModelChannels);
                        // One notify after the loop redraws the list once for the whole batch.
                        channelListAdapter.notifyDataSetChanged();
                        allChannel.invalidate();
                    }
                    else {
                        // A false status leaves the list empty.
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException ex) {
                    ex.printStackTrace();

                }
                catch (Exception ex){

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();

                // getActivity returns null once the fragment is detached, so the toast is skipped
                // then.
                if (getActivity()!=null)
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                Log.d("android developer","access"+error);
            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                // The parent's map is discarded; the body carries the fingerprint again, the same
                // value as in the URL, plus a fixed "tv" field.
                super.getParams();
                HashMap<String,String> map=new HashMap<>();
                map.put("authKey",FingerPrint.getInstance().getFingerprint(getActivity()));
                map.put("tv","tv");

                return map;

            }

            @Override
            protected Response<String> parseNetworkResponse(final NetworkResponse response) {
                Log.d("developer","code="+response.statusCode);
                final Activity activity = getActivity();
                if (response.statusCode!=HttpURLConnection.HTTP_OK && activity!=null)
                {
                    // A worker thread has no looper to show a toast, so it is shown on the main one.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Due to Server Problem,we cant sync!!!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // The response is parsed whatever its status, so onResponse still runs and checks
                // the JSON status field.
                return super.parseNetworkResponse(response);
            }
        };
        // A 40000 ms timeout with 0 retries: one attempt waits up to 40 seconds before the error
        // listener runs, and the backoff multiplier has no effect with no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every load goes through the app's one request queue.
        AppApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    public void hideDialog() {
        // Dismisses only a dialog that is showing, so a second call does nothing.
        if (dialog.isShowing() && dialog != null) {
            dialog.dismiss();

        }
    }

}
