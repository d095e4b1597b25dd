/*
 * Lists glare overlays for a GlareActivity. Each row shows a glare drawable on a primary-coloured
 * background with the blend layer hidden, and a tap hands that drawable's resource id to the
 * activity. Row 0 calls hidePop and the rest call showPop, both with the id. Binding runs inside a
 * try, so a bad resource id or index only prints a stack trace and leaves that row partly bound.
 */
package com.welsatra.photoeditor.selfiestickercamera.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.GlareActivity;
import com.welsatra.photoeditor.selfiestickercamera.R;

public class GlareAdapter extends RecyclerView.Adapter<GlareAdapter.GlareViewHolder> {
    int[] imageIds;
    Activity activity;
    String imagePath;

    public static class GlareViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView blend;
        RelativeLayout container;

        public GlareViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }

    }

    public GlareAdapter(Activity activity, int[] imageIds, String imagePath) {
        this.activity = activity;
        this.imageIds = imageIds;
        this.imagePath = imagePath;
    }

    @Override
    public GlareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_twoway, parent, false);
        GlareViewHolder pvh = new GlareViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final GlareViewHolder holder, final int position) {

        try {
            holder.blend.setVisibility(View.GONE);
            holder.image.setBackgroundResource(imageIds[position]);
            // The container gets the theme's primary colour, so transparent parts of the glare
            // drawable show that colour behind them.
            holder.container.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This runs later, on a click, outside the try around binding, so a failed
                    // cast to GlareActivity is not caught there.
                    if (position == 0) {
                        ((GlareActivity) activity).hidePop(imageIds[position]);
                    } else
                        ((GlareActivity) activity).showPop(imageIds[position]);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

}
