/*
 * Lists frame thumbnails for a FrameActivity. Each row shows one frame drawable with its blend
 * overlay hidden, and a tap tells the activity to clear a frame or show one. Row 0 calls hidePop
 * with no argument. Other rows call showPop with their index rather than the drawable id, so
 * FrameActivity must map positions to frames in the same order as imageIds.
 */
package com.welsatra.photoeditor.selfiestickercamera.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.FrameActivity;
import com.welsatra.photoeditor.selfiestickercamera.R;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    int[] imageIds;
    public static int counter = 0;
    Activity activity;
    String imagePath;

    public static class FrameViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView blend;
        RelativeLayout container;

        public FrameViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }

    }

    public FrameAdapter(Activity activity, int[] imageIds, String imagePath) {
        this.activity = activity;
        this.imageIds = imageIds;
        this.imagePath = imagePath;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_twoway, parent, false);
        FrameViewHolder pvh = new FrameViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final FrameViewHolder holder, final int position) {
        // Rows show only the frame drawable. The blend layer is kept gone, and its 0.4 alpha takes
        // effect only when the layer is visible.
        holder.blend.setVisibility(View.GONE);
        // As a background, the drawable is stretched to the image view's bounds instead of being
        // scaled by its scale type.
        holder.image.setBackgroundResource(imageIds[position]);
        holder.blend.setAlpha(0.4f);
        // Each bind replaces the listener left from the view's previous row, so the captured
        // position matches the drawable just set.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position==0){
                    ((FrameActivity) activity).hidePop();
                }else {
                    ((FrameActivity) activity).showPop(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }
}
