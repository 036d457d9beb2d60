/*
 * Shows image files in a RecyclerView, one cell per path string, loading each through Glide into
 * the cell's ImageView with a height fixed to a third of the size passed to the constructor.
 */
package com.daltevio.nameartphotoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltevio.nameartphotoeditor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    Context context;
    ArrayList<String> paths;
    /**
     * Height basis in pixels: each cell gets size/3, so a size of 900 gives 300-pixel-tall images
     * while the width comes from the item layout.
     */
    int size=0;
    public AlbumAdapter(Context context, ArrayList<String> paths,int size){
        this.context=context;
        this.paths=paths;
        this.size=size;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        holder.image.getLayoutParams().height=size/3;
        // Glide shows ic_stub while the path loads and ic_launcher if it fails, and replaces any
        // earlier request on this recycled ImageView.
        Glide.with(context).load(paths.get(position)).placeholder(R.drawable.ic_stub).error(R.drawable.ic_launcher).into(holder.image);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.album_adpater_item,parent,false);
        return new AlbumViewHolder(view);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            image=(ImageView)itemView.findViewById(R.id.userImage);
        }
    }
}
