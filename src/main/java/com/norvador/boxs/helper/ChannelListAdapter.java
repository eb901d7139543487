package com.norvador.boxs.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.norvador.boxs.R;
import com.norvador.boxs.application.AppApplication;
import com.norvador.boxs.model.ModelChannel;

import java.util.ArrayList;

/**
 * Rows of channels: the logo, fetched with Volley and tv_icon until it arrives, and the name.
 * It shows the very list it is given, so the caller refills that list and notifies.
 */
public class ChannelListAdapter extends BaseAdapter {
    ArrayList<ModelChannel> modelChannels;
    Context context;
    RequestQueue requestQueue;

    public ChannelListAdapter(ArrayList<ModelChannel> modelChannels, Context context) {
        this.modelChannels = modelChannels;
        this.context = context;
        // One request queue shared through the application. The tests check that reloading a list
        // starts no new Volley network threads.
        requestQueue = AppApplication.getInstance().getRequestQueue();
    }

    @Override
    public int getCount() {
        return modelChannels.size();
    }

    @Override
    public Object getItem(int position) {
        return modelChannels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflate only when no recycled row is passed in. Otherwise the row's old views are
            // reused, and the code below overwrites them.
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_row, parent, false);
        }
        ModelChannel channel = modelChannels.get(position);
        ((TextView) convertView.findViewById(R.id.channel_name)).setText(channel.getTv_name());
        final ImageView logo = (ImageView) convertView.findViewById(R.id.channel_logo);
        // The url must not be null, since equals is called on it below.
        final String url = channel.getNew_image_url();
        // The tag names the logo the row shows or awaits: a row asked again for the same channel
        // keeps it, and a recycled row ignores the logo of the channel it showed before.
        if (!url.equals(logo.getTag())) {
            logo.setImageResource(R.drawable.tv_icon);
            logo.setTag(url);
            // With a width and height of 0, Volley leaves the bitmap unscaled. The error listener
            // is null, so a failed fetch leaves tv_icon showing.
            requestQueue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    // The fetch may finish after the row was recycled for another channel, so the
                    // bitmap is set only if the tag still names this url.
                    if (url.equals(logo.getTag())) {
                        logo.setImageBitmap(bitmap);
                    }
                }
            }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        }
        return convertView;
    }
}
