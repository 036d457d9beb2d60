/*
 * Lists background images from drawable resource ids as square cards sized from
 * AppConfig.screenWidth, loading each through Glide. In portrait it also marks one card as
 * selected: binding highlights the position equal to AppConfig.selectedBackgroundIndex, and a tap
 * moves the highlight by clearing the tracked ImageView and marking the tapped one. In landscape
 * the cards are larger and get neither a highlight nor a tap handler.
 */
package com.daltevio.nameartphotoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltevio.nameartphotoeditor.R;
import com.daltevio.nameartphotoeditor.data.AppConfig;
import com.bumptech.glide.Glide;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundViewHolder> {
    Context context;
    int[] ids;
    /**
     * Last highlighted ImageView; only the view is tracked and no index is written here, so a
     * rebind re-marks whatever position AppConfig.selectedBackgroundIndex names.
     */
    ImageView selectedImage;
    public BackgroundAdapter(Context context,int[] ids){
        this.ids=ids;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return this.ids.length;
    }

    @Override
    public void onBindViewHolder(final BackgroundViewHolder holder, final int position) {

        // With screenWidth 1080, landscape gives (int)(1080/2.2) = 490 pixels a side and portrait
        // gives (int)(1080/6.2) = 174.
        if(AppConfig.isLandscape){
            holder.card.getLayoutParams().width= (int) (AppConfig.screenWidth/2.2);
            holder.card.getLayoutParams().height= (int) (AppConfig.screenWidth/2.2);
        }
        else {
            holder.card.getLayoutParams().width = (int) (AppConfig.screenWidth / 6.2);
            holder.card.getLayoutParams().height = (int) (AppConfig.screenWidth / 6.2);
        }
        Glide.with(context).load(ids[position]).placeholder(R.drawable.ic_stub)
                .error(R.drawable.ic_launcher).into(holder.image);

        if(!AppConfig.isLandscape) {
            if (position == AppConfig.selectedBackgroundIndex) {
                holder.image.setBackgroundResource(R.drawable.selectbackground);
                selectedImage = holder.image;
            }
            else{
                // Clearing is needed because a recycled view may still carry the highlight from
                // another position.
                holder.image.setBackgroundResource(0);
            }

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedImage != null) {
                        selectedImage.setBackgroundResource(0);
                    }
                    holder.image.setBackgroundResource(R.drawable.selectbackground);
                    selectedImage = holder.image;
                }
            });
        }
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_background, parent, false);
        return new BackgroundViewHolder(view);
    }


}
