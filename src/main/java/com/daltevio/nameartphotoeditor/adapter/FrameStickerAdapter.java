/*
 * Shows frame thumbnails from drawable resource ids in square cells sized from
 * AppConfig.screenWidth, each loaded by Glide into an inner ImageView. On bind, the highlight goes
 * to AppConfig.selectedFrameIndex. A tap anywhere on the cell's layout clears the background of
 * the tracked ImageView and highlights the tapped one. Only the view reference is tracked and no
 * index is written, so rebinding puts the highlight back at selectedFrameIndex.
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

public class FrameStickerAdapter extends RecyclerView.Adapter<FrameStickerAdapter.FrameStickerViewHolder> {
    Context context;
    int[] frames;
    /**
     * Instance field, null until a bind reaches the selected index or a cell is tapped.
     */
    ImageView selectedImage;
    public FrameStickerAdapter(Context context, int[] frames){
        this.context=context;
        this.frames=frames;
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    @Override
    public void onBindViewHolder(final FrameStickerViewHolder holder, final int position) {
        // With screenWidth 1080 the cell is (int)(1080/7.5) = 144 pixels a side and the image
        // 1080/10 = 108.
        holder.layout.getLayoutParams().width = (int) (AppConfig.screenWidth / 7.5);
        holder.layout.getLayoutParams().height = (int) (AppConfig.screenWidth / 7.5);

        holder.image.getLayoutParams().width = AppConfig.screenWidth / 10;
        holder.image.getLayoutParams().height = AppConfig.screenWidth / 10;
        Glide.with(context).load(frames[position]).placeholder(R.drawable.ic_stub)
                .error(R.drawable.ic_launcher).into(holder.image);
        if(position==AppConfig.selectedFrameIndex){
            holder.image.setBackgroundResource(R.drawable.selectbackground);
            selectedImage=holder.image;
        }
        else{
            // Resource id 0 removes the background, clearing a highlight that a recycled view may
            // carry from another position.
            holder.image.setBackgroundResource(0);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedImage!=null){
                    selectedImage.setBackgroundResource(0);
                }
                holder.image.setBackgroundResource(R.drawable.selectbackground);
                selectedImage=holder.image;
            }
        });
    }

    @Override
    public FrameStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_frame_stricker,parent,false);
        return new FrameStickerViewHolder(view);
    }


    public class FrameStickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout layout;
        public FrameStickerViewHolder(View itemView) {
            super(itemView);
            layout=(RelativeLayout)itemView.findViewById(R.id.adapterLayout);
            image=(ImageView)itemView.findViewById(R.id.adapterImageView);
        }
    }
}
