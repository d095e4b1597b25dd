/*
 * Shows text colour swatches for a TextActivity. Each row is painted with one colour from the
 * array, and a tap passes only the row's index to setTextColor. TextActivity therefore has to look
 * that index up in a colour list in the same order as this one, or the colour applied will differ
 * from the swatch shown.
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

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.TextColorViewHolder> {
    /**
     * Colour ints drawn directly as swatch backgrounds. The array length sets the row count.
     */
    int[] colors;
    LayoutInflater inflater;
    Activity activity;

    public static class TextColorViewHolder extends RecyclerView.ViewHolder {
        ImageView swatch;
        RelativeLayout container;

        public TextColorViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.ivCircle);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }

    public TextColorAdapter(Activity activity, int[] colors) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public TextColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_signature_color, parent, false);
        TextColorViewHolder pvh = new TextColorViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final TextColorViewHolder holder, final int position) {

        try {
            holder.swatch.setBackgroundColor(colors[position]);
            // The index is captured on each bind. The cast to TextActivity happens only when a row
            // is tapped, outside the try around binding.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextActivity)activity).setTextColor(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
