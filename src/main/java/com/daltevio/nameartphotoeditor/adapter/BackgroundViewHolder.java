/*
 * Caches the card and image views from the adapter_background layout once, so BackgroundAdapter
 * can resize the card and load the image on each bind.
 */
package com.daltevio.nameartphotoeditor.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.daltevio.nameartphotoeditor.R;

class BackgroundViewHolder extends RecyclerView.ViewHolder {
    CardView card;
    ImageView image;
    public BackgroundViewHolder(View itemView) {
        super(itemView);
        card=(CardView)itemView.findViewById(R.id.cardviewbg);
        image=(ImageView)itemView.findViewById(R.id.adapter_bgImageView);
    }
}
