/*
 * Lists effect overlays for an EffectActivity. Every row shows the same base image from imageUrl,
 * with a row-specific overlay drawable on top, and tapping a row hands that overlay's resource id
 * back to the activity. Row 0 acts as the off choice and calls hidePopView; every other row calls
 * showPopView.
 */
package com.welsatra.photoeditor.selfiestickercamera.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.EffectActivity;
import com.welsatra.photoeditor.selfiestickercamera.R;
import com.bumptech.glide.Glide;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    int[] imageIds;
    public static int counter = 0;
    Activity activity;
    /**
     * Image location that Glide loads into every row, so all previews share one base picture.
     */
    String imageUrl;

    public static class EffectViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView blend;
        RelativeLayout container;

        public EffectViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }

    public EffectAdapter(Activity activity, int[] imageIds, String imageUrl) {
        this.activity = activity;
        this.imageIds = imageIds;
        this.imageUrl = imageUrl;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_twoway, parent, false);
        EffectViewHolder pvh = new EffectViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {

        Glide.with(activity).load(imageUrl).centerCrop().into(holder.image);
        // The overlay goes on the blend layer's background, which is drawn over the Glide-loaded
        // image beneath it.
        holder.blend.setBackgroundResource(imageIds[position]);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity must be an EffectActivity, because the cast happens only at click
                // time and would fail there. Both branches pass the id, so the hide path also
                // receives row 0's drawable.
                if (position == 0)
                    ((EffectActivity) activity).hidePopView(imageIds[position]);
                else
                    ((EffectActivity) activity).showPopView(imageIds[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }
}
