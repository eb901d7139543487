/*
 * Shows cricket score entries: requests() GETs IDContainer.URL_CRICKET through the app's shared
 * queue, Gson turns the body into a list of ScoreBoxModel, and a new HomeRecyclerAdapter holding
 * that list is set on the RecyclerView. The first load starts in onActivityCreated, after
 * onViewCreated has found the views, and each swipe-to-refresh starts another. Both response
 * listeners dismiss the progress dialog and stop the refresh spinner.
 */
package com.norvador.boxs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvador.boxs.R;
import com.norvador.boxs.application.AppApplication;
import com.norvador.boxs.helper.HomeRecyclerAdapter;
import com.norvador.boxs.model.homeScore.ScoreBoxModel;
import com.norvador.boxs.utill.CustomProgressDialog;
import com.norvador.boxs.utill.IDContainer;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class SportsNewsFragment extends Fragment {
    RecyclerView sportsNews;
    /**
     * Replaced whole by each successful parse.
     */
    List<ScoreBoxModel> scoreBoxModels;
    CustomProgressDialog dialog;
    HomeRecyclerAdapter homeRecyclerAdapter;
    SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Replaced each time a view is created; requests() only shows it when it is set.
        dialog = new CustomProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.fragment_sports_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sportsNews= (RecyclerView) view.findViewById(R.id.sportsNews);
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swiperefresh);
        AdView mAdView=(AdView)view.findViewById(R.id.ad_view);
        MobileAds.initialize(getActivity(),getString(R.string.admian));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Vertical and not reversed, so the first entry is at the top.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        sportsNews.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // a full relayout.
        sportsNews.setHasFixedSize(true);

        // The first load runs here, when the view is new; onStart does nothing, so returning from
        // another screen does not reload.
        requests();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe starts a load that also shows the dialog; the listeners below stop the
                // spinner.
                requests();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void requests ()
    {
        if (dialog!=null)
        {
            dialog.show();

        }

        Log.d("android developer","access");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, IDContainer.URL_CRICKET, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                try {
                    // The anonymous TypeToken subclass keeps the generic type List<ScoreBoxModel>
                    // at runtime, which Gson needs in order to build ScoreBoxModel elements rather
                    // than maps.
                    Type listType = new TypeToken<List<ScoreBoxModel>>(){}.getType();
                    Gson gson = new Gson();
                    // The body must be a top-level JSON array; anything Gson cannot parse throws
                    // and goes to the catch, leaving the previous adapter on screen.
                    scoreBoxModels = gson.fromJson(response, listType);

                    // A fresh adapter is made for each load and replaces the old one rather than
                    // updating it.
                    homeRecyclerAdapter = new HomeRecyclerAdapter(getActivity());
                    homeRecyclerAdapter.setRecyclerAdapterList(scoreBoxModels);
                    sportsNews.setAdapter(homeRecyclerAdapter);
                    // The spinner is stopped on every path; otherwise it would keep turning after
                    // a swipe.
                    swipeRefreshLayout.setRefreshing(false);
                }
                catch (Exception ex){
                    // A parse failure shows no message; only the spinner stops.
                    swipeRefreshLayout.setRefreshing(false);

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();

                // getActivity is null once the fragment is detached, so the toast is skipped then.
                if (getActivity()!=null)
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                Log.d("android developer","access"+error);
                swipeRefreshLayout.setRefreshing(false);

            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                // A GET request sends no body, so no parameters are added.
                return super.getParams();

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
                // The response is parsed whatever its status, so onResponse still runs.
                return super.parseNetworkResponse(response);
            }
        };
        // A 40000 ms timeout and 0 retries: one attempt, lasting up to 40 seconds, before the
        // error listener runs.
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
