/*
 * Shows colour swatches for drawing with an InkView. Each row paints its swatch in one colour from
 * the array, and a tap sets that colour on the InkView given to the constructor. The adapter calls
 * the view directly instead of going through the activity. After each choice it asks RecyclerView
 * to rebind all rows.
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

import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.utils.InkView;

public class InkColorAdapter extends RecyclerView.Adapter<InkColorAdapter.InkColorViewHolder> {
    /**
     * Packed ARGB colour ints, used as swatch backgrounds and passed unchanged to
     * InkView.setColor. The array length sets the row count.
     */
    int[] colors;
    LayoutInflater inflater;
    Activity activity;
    InkView inkView;

    public static class InkColorViewHolder extends RecyclerView.ViewHolder {
        ImageView swatch;
        RelativeLayout container;

        public InkColorViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.ivCircle);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }
    }

    public InkColorAdapter(Activity activity, int[] colors, InkView inkView) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.colors = colors;
        this.inkView = inkView;
    }

    @Override
    public InkColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_signature_color, parent, false);
        InkColorViewHolder pvh = new InkColorViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final InkColorViewHolder holder, final int position) {

        try {
            holder.swatch.setBackgroundColor(colors[position]);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The colour is read from the array at click time, using the position captured
                    // when the row was bound.
                    inkView.setColor(colors[position]);
                    // notifyDataSetChanged rebinds every row, which rebuilds each swatch and
                    // listener from the colors array. Binding reads no selection state, so the
                    // rows are redrawn as before.
                    notifyDataSetChanged();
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
