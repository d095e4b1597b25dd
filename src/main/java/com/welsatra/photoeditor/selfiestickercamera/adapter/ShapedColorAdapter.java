/*
 * Shows colour swatches for a ShapedActivity. Each row paints its swatch with one ARGB colour, and
 * a tap passes both the colour value and its index to applyColor, so the activity can use either
 * one. Rows are inflated from shaped_item_color. Binding runs inside a try, so a failure there
 * only prints a stack trace.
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

import com.activity.ShapedActivity;
import com.welsatra.photoeditor.selfiestickercamera.R;

public class ShapedColorAdapter extends RecyclerView.Adapter<ShapedColorAdapter.ShapedColorViewHolder> {
    /**
     * Colour values, not resource ids, because they go to setBackgroundColor. The length sets the
     * row count.
     */
    int[] colors;
    LayoutInflater inflater;
    Activity activity;

    public static class ShapedColorViewHolder extends RecyclerView.ViewHolder {
        ImageView swatch;
        RelativeLayout container;

        public ShapedColorViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.ivCircle);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }

    public ShapedColorAdapter(Activity activity, int[] colors) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public ShapedColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shaped_item_color, parent, false);
        ShapedColorViewHolder pvh = new ShapedColorViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final ShapedColorViewHolder holder, final int position) {

        try {
            holder.swatch.setBackgroundColor(colors[position]);
            // The cast to ShapedActivity happens on a click, outside the try, so the activity
            // passed to the constructor must be one. For example, tapping row 3 calls
            // applyColor(colors[3], 3).
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShapedActivity) activity).applyColor(colors[position], position);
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
