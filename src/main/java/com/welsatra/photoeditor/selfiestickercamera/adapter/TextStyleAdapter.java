/*
 * Shows text pattern swatches for a TextActivity, one drawable per row, and a tap passes the row's
 * index to setPattern. The adapter keeps no selection of its own, so TextActivity has to look the
 * index up in a pattern list in the same order as the array passed here. Rows reuse the signature
 * colour grid layout, so the swatch is the same ivCircle image view used by the colour pickers.
 */
package com.welsatra.photoeditor.selfiestickercamera.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.TextActivity;
import com.welsatra.photoeditor.selfiestickercamera.R;

/**
 * patterns holds drawable resource ids, because the swatches are set with setBackgroundResource.
 */
public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.TextStyleViewHolder> {
    int[] patterns;
    LayoutInflater inflater;
    /**
     * Used as the Context for resources and cast to TextActivity on a click, so it must be that
     * activity.
     */
    Activity activity;

    public static class TextStyleViewHolder extends RecyclerView.ViewHolder {
        ImageView swatch;
        RelativeLayout container;

        public TextStyleViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.ivCircle);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }

    public TextStyleAdapter(Activity activity, int[] patterns) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.patterns = patterns;
    }

    @Override
    public TextStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_signature_color, parent, false);
        TextStyleViewHolder pvh = new TextStyleViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final TextStyleViewHolder holder, final int position) {

        // A raw colour value in patterns would be looked up as a resource id and fail. The catch
        // below prints that and leaves the row without a listener.
        try {
            holder.swatch.setBackgroundResource(patterns[position]);
            // Each bind installs a new listener, so a recycled row reports the position it was
            // last bound to.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextActivity) activity).setPattern(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the patterns array, so an empty array shows no rows.
        return patterns.length;
    }
}
