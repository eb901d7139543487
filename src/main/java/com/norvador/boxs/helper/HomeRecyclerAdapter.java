/*
 * Shows a list of score boxes in a RecyclerView, one inflated score_row per box, filling its
 * title, score and status text views. Until setRecyclerAdapterList is called the list is empty and
 * no rows show; each call swaps in the caller's whole list and redraws every row.
 */
package com.norvador.boxs.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvador.boxs.R;
import com.norvador.boxs.model.homeScore.ScoreBoxModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A row for each score box: the match, its score line and its status.
 */
public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder> {
    Context context;
    List<ScoreBoxModel> scoreBoxModels = new ArrayList<>();

    public HomeRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show only after
     * another notify.
     */
    public void setRecyclerAdapterList(List<ScoreBoxModel> scoreBoxModels) {
        this.scoreBoxModels = scoreBoxModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.score_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScoreBoxModel scoreBox = scoreBoxModels.get(position);
        holder.title.setText(scoreBox.getTitle());
        holder.score.setText(scoreBox.getScore());
        holder.status.setText(scoreBox.getStatus());
    }

    @Override
    public int getItemCount() {
        return scoreBoxModels.size();
    }

    /**
     * Holds the three text views found once when the row is made, so each bind sets text without
     * searching the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView score;
        TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.score_title);
            score = (TextView) itemView.findViewById(R.id.score_line);
            status = (TextView) itemView.findViewById(R.id.score_status);
        }
    }
}
