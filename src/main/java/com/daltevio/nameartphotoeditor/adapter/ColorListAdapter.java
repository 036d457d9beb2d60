/*
 * Shows a row of color swatches from color strings, with the last slot showing the color drawable
 * instead of a parsed color. Selection is kept two ways. selectedPosition survives recycling and
 * decides which marker a bind shows. The static selectedButton points at the visible marker, so a
 * tap can hide it before showing its own. Because that button is static, every instance shares it,
 * and each constructor call clears it.
 */
package com.daltevio.nameartphotoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.daltevio.nameartphotoeditor.R;
import com.daltevio.nameartphotoeditor.data.AppConfig;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorListViewHolder>{
    Context context;
    String[] colors;
    /**
     * Static, so a later adapter replaces an earlier one's reference; a tap then hides only the
     * marker most recently recorded by any instance.
     */
    public static Button selectedButton;
    /**
     * Starts at Java's default of 0 and is written only by a tap, never from AppConfig.
     */
    int selectedPosition;
    public ColorListAdapter(Context con,String[] colors){
        this.colors=colors;
        this.context=con;
        selectedButton=null;
    }
    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(final ColorListViewHolder holder, final int position) {
        holder.container.getLayoutParams().height= AppConfig.screenWidth/9;
        holder.container.getLayoutParams().width= AppConfig.screenWidth/9;

        holder.colorImage.getLayoutParams().height=AppConfig.screenWidth/12;
        holder.colorImage.getLayoutParams().width=AppConfig.screenWidth/12;

        holder.dummyImage.getLayoutParams().height= AppConfig.screenWidth/16;
        holder.dummyImage.getLayoutParams().width= AppConfig.screenWidth/16;


        // With five strings, positions 0 to 3 parse their string and position 4 gets the drawable,
        // so the last string is never parsed.
        if (position < colors.length - 1) {
            holder.colorImage.setBackgroundColor(Color.parseColor(colors[position]));
        } else {
            holder.colorImage.setBackgroundResource(R.drawable.color);
        }

        // Position 0 is the initial selection and a click moves it. Binding the selected position
        // makes its marker the tracked one; recycled views hide the others.
        if(position==selectedPosition){
            holder.dummyImage.setVisibility(View.VISIBLE);
            selectedButton=holder.dummyImage;
        }
        else{
            holder.dummyImage.setVisibility(View.GONE);
        }
        holder.colorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedButton!=null){
                    selectedButton.setVisibility(View.GONE);
                    Log.e("Info ", " Adpater Notify "+position);
                }
                holder.dummyImage.setVisibility(View.VISIBLE);
                selectedButton=holder.dummyImage;
                // Recording the position lets a rebind after scrolling show this marker again,
                // even after the view that held it has been recycled.
                selectedPosition=position;
            }
        });
    }

    @Override
    public ColorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_color, parent, false);
        return new ColorListViewHolder(view);
    }

    class ColorListViewHolder extends RecyclerView.ViewHolder {
        Button colorImage,dummyImage;
        RelativeLayout container;
        public ColorListViewHolder(View itemView) {
            super(itemView);
            container=(RelativeLayout)itemView.findViewById(R.id.coloradapterlayout);
            colorImage=(Button) itemView.findViewById(R.id.adaptercolorimg);
            dummyImage=(Button) itemView.findViewById(R.id.adapterdummyimg);
        }
    }
}
