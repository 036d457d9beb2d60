/*
 * Shows a grid of color swatches built from color strings, each cell sized from
 * AppConfig.screenWidth with a smaller marker button inside. Binding shows the marker only at
 * AppConfig.selectedColorIndex and records that button. A tap hides the recorded marker, shows the
 * tapped one and records it, without writing any index.
 */
package com.daltevio.nameartphotoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.daltevio.nameartphotoeditor.R;
import com.daltevio.nameartphotoeditor.data.AppConfig;

public class ColorGridAdapter extends RecyclerView.Adapter<ColorGridViewHolder> {

    Context context;
    String[] colors;
    /**
     * Marker currently shown; null until a bind reaches the selected index or a cell is tapped.
     */
    Button selectedButton;


    public ColorGridAdapter(Context context, String[] colors){
        this.colors=colors;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(final ColorGridViewHolder holder, final int position) {
        // For screenWidth 1080 the cell is 120 pixels, the swatch 90 and the marker 67, since
        // integer division truncates 1080/16 = 67.5.
        holder.container.getLayoutParams().height=AppConfig.screenWidth/9;
        holder.container.getLayoutParams().width=AppConfig.screenWidth/9;

        holder.colorImage.getLayoutParams().height=AppConfig.screenWidth/12;
        holder.colorImage.getLayoutParams().width=AppConfig.screenWidth/12;

        holder.dummyImage.getLayoutParams().height= AppConfig.screenWidth/16;
        holder.dummyImage.getLayoutParams().width= AppConfig.screenWidth/16;

        // Only the first eight entries are parsed as colors, and later positions get the color
        // drawable. Color.parseColor throws on a string it cannot parse.
        if (position < 8) {
            holder.colorImage.setBackgroundColor(Color.parseColor(colors[position]));
        }
        else {
            holder.colorImage.setBackgroundResource(R.drawable.color);
        }

        if(AppConfig.selectedColorIndex==position){
            holder.dummyImage.setVisibility(View.VISIBLE);
            selectedButton=holder.dummyImage;
        }
        else{
            // GONE also resets a recycled view that showed the marker for another position.
            holder.dummyImage.setVisibility(View.GONE);
        }
        holder.colorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedButton!=null){
                    selectedButton.setVisibility(View.GONE);
                }
                holder.dummyImage.setVisibility(View.VISIBLE);
                selectedButton=holder.dummyImage;
            }
        });

    }

    @Override
    public ColorGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_color, parent, false);

        return new ColorGridViewHolder(view);
    }

}
