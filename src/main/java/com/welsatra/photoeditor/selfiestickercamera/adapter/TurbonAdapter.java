/*
 * Lists sticker images for MainActivity. Each row shows one drawable as the image view's source
 * with the blend layer hidden, and tapping a row adds that drawable as a sticker through
 * addSticker. Both branches of the click check call addSticker with the same id, so row 0 behaves
 * like every other row, unlike the frame and shape lists, where row 0 clears a choice.
 */
package com.welsatra.photoeditor.selfiestickercamera.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.activity.MainActivity;
import com.welsatra.photoeditor.selfiestickercamera.R;

public class TurbonAdapter extends RecyclerView.Adapter<TurbonAdapter.TurbonViewHolder> {
    int[] imageIds;
    public static int counter = 0;
    Activity activity;

    public static class TurbonViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView blend;
        RelativeLayout container;

        public TurbonViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivimg);
            blend = (ImageView) itemView.findViewById(R.id.ivBlend);
            container = (RelativeLayout) itemView.findViewById(R.id.lout_main);
        }

    }

    public TurbonAdapter(Activity activity, int[] imageIds) {
        this.activity = activity;
        this.imageIds = imageIds;
    }

    @Override
    public TurbonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_turbon, parent, false);
        TurbonViewHolder pvh = new TurbonViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final TurbonViewHolder holder, final int position) {

        holder.blend.setVisibility(View.GONE);
        // setImageResource puts the drawable in the source slot, so the scale type from
        // list_item_turbon decides how it fits. The frame and shape lists instead set their
        // thumbnails as backgrounds.
        holder.image.setImageResource(imageIds[position]);
        // The resource id goes to the activity rather than the position, so MainActivity needs no
        // list of its own to resolve it.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position==0){
                    ((MainActivity) activity).addSticker(imageIds[position]);
                }else {
                    ((MainActivity) activity).addSticker(imageIds[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }
}
