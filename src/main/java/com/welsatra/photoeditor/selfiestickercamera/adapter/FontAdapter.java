/*
 * Shows a grid of font previews for a TextActivity. Each cell's label is rendered in a typeface
 * loaded from the app assets, and tapping a cell passes its index to setFont. The fonts array
 * holds asset file names, and its order must match the list that TextActivity indexes with that
 * position.
 */
package com.welsatra.photoeditor.selfiestickercamera.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.TextActivity;
import com.welsatra.photoeditor.selfiestickercamera.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    Activity activity;
    String[] fonts;
    public static class FontViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        LinearLayout container;

        public FontViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tvFont);
            container = (LinearLayout) itemView.findViewById(R.id.lout_main);
        }
    }
    public FontAdapter(Activity activity, String[] fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }
    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_font, parent, false);
        FontViewHolder pvh = new FontViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final FontViewHolder holder, final int position) {

        // Each entry is a file name under the textfonts assets folder. The typeface is built again
        // on every bind rather than cached. Only the label's typeface changes, so its text comes
        // from the layout.
        Typeface font = Typeface.createFromAsset(activity.getAssets(),"textfonts/"+fonts[position]);
        holder.label.setTypeface(font);
        // Every bind installs a new listener, so a recycled cell reports the index it was last
        // bound to.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextActivity)activity).setFont(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }
}
