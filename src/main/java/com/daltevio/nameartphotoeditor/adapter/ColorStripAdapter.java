/*
 * Shows a strip of color swatches like the list adapter, but the marker shown on bind follows the
 * static EditActivity.paintIndex rather than a field of its own. The static selectedButton holds
 * the shown marker: a bind sets it at the paintIndex position, a tap hides it and moves it to the
 * tapped cell, and the constructor clears it. Taps write no index here, so which marker appears
 * after a rebind depends only on paintIndex.
 */
package com.daltevio.nameartphotoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.daltevio.nameartphotoeditor.EditActivity;
import com.daltevio.nameartphotoeditor.R;
import com.daltevio.nameartphotoeditor.data.AppConfig;

public class ColorStripAdapter extends RecyclerView.Adapter<ColorStripAdapter.ColorStripViewHolder> {
    Context context;
    String[] colors;
    /**
     * Static, so all instances share it, and each constructor resets it to null.
     */
    public static Button selectedButton;
    public ColorStripAdapter(Context context, String[] colors){
        this.context=context;
        this.colors=colors;
        selectedButton=null;
    }
    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(final ColorStripViewHolder holder, final int position) {
        // With screenWidth 1080 the cell is 120 pixels, the swatch 90 and the marker 67.
        holder.container.getLayoutParams().height= AppConfig.screenWidth/9;
        holder.container.getLayoutParams().width= AppConfig.screenWidth/9;

        holder.colorImage.getLayoutParams().height=AppConfig.screenWidth/12;
        holder.colorImage.getLayoutParams().width=AppConfig.screenWidth/12;

        holder.dummyImage.getLayoutParams().height= AppConfig.screenWidth/16;
        holder.dummyImage.getLayoutParams().width= AppConfig.screenWidth/16;

        // The final slot shows the color drawable, so with n strings only indices 0 to n-2 are
        // parsed.
        if (position < colors.length - 1) {
            holder.colorImage.setBackgroundColor(Color.parseColor(colors[position]));
        } else {
            holder.colorImage.setBackgroundResource(R.drawable.color);
        }
        if(position== EditActivity.paintIndex){
            holder.dummyImage.setVisibility(View.VISIBLE);
            selectedButton=holder.dummyImage;
        }
        else{
            // A bind hides the marker with INVISIBLE, which keeps its space in the layout, whereas
            // a tap hides the previous marker with GONE.
            holder.dummyImage.setVisibility(View.INVISIBLE);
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
    public ColorStripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_color, parent, false);

        return new ColorStripViewHolder(view);
    }

    class ColorStripViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        Button colorImage,dummyImage;

        public ColorStripViewHolder(View itemView) {
            super(itemView);
            container=(RelativeLayout)itemView.findViewById(R.id.coloradapterlayout);
            colorImage=(Button)itemView.findViewById(R.id.adaptercolorimg);
            dummyImage=(Button)itemView.findViewById(R.id.adapterdummyimg);
        }
    }
}
