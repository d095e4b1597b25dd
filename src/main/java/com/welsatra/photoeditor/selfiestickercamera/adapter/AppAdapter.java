/*
 * Shows a list of other apps, each row with a Glide-loaded icon and a title, and opens that app's
 * store page when its row is tapped. The icon array passed to the constructor sets the row count.
 * The titles and package names come from parallel static arrays in AppResources, read at the same
 * position. The stored Activity serves both as the Glide context and as the starter of the view
 * intent.
 */
package com.welsatra.photoeditor.selfiestickercamera.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;
import com.bumptech.glide.Glide;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    /**
     * Icon resource ids, one per row. Their length is the item count, so
     * AppResources.crossPromoTitles and crossPromoPackages must hold at least this many entries,
     * or binding and clicks index past their ends.
     */
    Integer[] icons;
    public static int counter = 0;
    Activity activity;

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        LinearLayout container;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivimg);
            name = (TextView) itemView.findViewById(R.id.tvAppName);
            container = (LinearLayout) itemView.findViewById(R.id.lout_main);
        }

    }

    public AppAdapter(Activity activity, Integer[] icons) {
        this.activity = activity;
        this.icons = icons;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_adtwoway, parent, false);
        AppViewHolder pvh = new AppViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {

        // Glide accepts the Integer as a resource id, crops it to fill the icon and fades it in
        // once loaded.
        Glide.with(activity).load(icons[position]).centerCrop().crossFade().into(holder.icon);
        holder.name.setText(AppResources.crossPromoTitles[position]);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = AppResources.crossPromoPackages[position];
                // The package name is appended as the id query parameter of the store details
                // address, so tapping row 2 opens the page for crossPromoPackages[2].
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }
}
