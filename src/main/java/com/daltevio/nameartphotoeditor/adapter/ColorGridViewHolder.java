/*
 * Caches the three views of the adapter_color layout that ColorGridAdapter resizes on each bind:
 * the outer RelativeLayout, the swatch button that takes clicks, and the selection marker button.
 */
package com.daltevio.nameartphotoeditor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.daltevio.nameartphotoeditor.R;

class ColorGridViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout container;
    Button colorImage,dummyImage;

    public ColorGridViewHolder(View itemView) {
        super(itemView);
        container=(RelativeLayout)itemView.findViewById(R.id.coloradapterlayout);
        colorImage=(Button)itemView.findViewById(R.id.adaptercolorimg);
        dummyImage=(Button)itemView.findViewById(R.id.adapterdummyimg);
    }

}
