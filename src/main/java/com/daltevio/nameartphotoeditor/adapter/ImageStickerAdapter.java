/*
 * Shows sticker thumbnails from drawable resource ids, with the same cell layout and sizes as the
 * frame adapter, loaded through Glide. Unlike the frame adapter, a tap writes the tapped position
 * into AppConfig.selectedStickerIndex, so the highlight survives recycling: a later bind re-marks
 * whichever position that index names. The static selectedImage tracks the highlighted view, so a
 * tap can clear it first.
 */
package com.daltevio.nameartphotoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltevio.nameartphotoeditor.R;
import com.daltevio.nameartphotoeditor.data.AppConfig;
import com.bumptech.glide.Glide;

public class ImageStickerAdapter extends RecyclerView.Adapter<ImageStickerAdapter.ImageStickerViewHolder> {
    Context context;
    int[] ids;
    /**
     * Static and shared across instances; each constructor resets it, so a tap right after
     * construction clears nothing until a bind has reached the selected index.
     */
    public static ImageView selectedImage;
    public ImageStickerAdapter(Context context,int[] ids){
        this.context=context;
        this.ids=ids;
        selectedImage=null;
    }
    @Override
    public int getItemCount() {
        return ids.length;
    }

    @Override
    public void onBindViewHolder(final ImageStickerViewHolder holder, final int position) {
        // With screenWidth 1080 the cell is 144 pixels square and the image 108.
        holder.layout.getLayoutParams().width = (int) (AppConfig.screenWidth / 7.5);
        holder.layout.getLayoutParams().height = (int) (AppConfig.screenWidth / 7.5);

        holder.image.getLayoutParams().width = AppConfig.screenWidth / 10;
        holder.image.getLayoutParams().height = AppConfig.screenWidth / 10;

        Glide.with(context).load(ids[position]).placeholder(R.drawable.ic_stub)
                .error(R.drawable.ic_launcher).into(holder.image);

        if(AppConfig.selectedStickerIndex==position){
            holder.image.setBackgroundResource(R.drawable.selectbackground);
            AppConfig.selectedStickerIndex=position;
            selectedImage=holder.image;
        }
        else{
            holder.image.setBackgroundResource(0);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedImage!=null){
                    selectedImage.setBackgroundResource(0);
                }
                holder.image.setBackgroundResource(R.drawable.selectbackground);
                // Writing the index, not only the view, is what lets onBindViewHolder highlight
                // this sticker again after its view is recycled; the choice is also visible to
                // anything reading AppConfig.
                AppConfig.selectedStickerIndex=position;
                selectedImage=holder.image;
            }
        });
    }

    @Override
    public ImageStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_frame_stricker,parent,false);
        return new ImageStickerViewHolder(view);
    }


    public class ImageStickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout layout;
        public ImageStickerViewHolder(View itemView) {
            super(itemView);
            layout=(RelativeLayout)itemView.findViewById(R.id.adapterLayout);
            image=(ImageView)itemView.findViewById(R.id.adapterImageView);
        }
    }
}
