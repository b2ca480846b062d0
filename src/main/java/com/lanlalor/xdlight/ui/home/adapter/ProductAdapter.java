/*
 * Shows product tiles in a horizontal strip. Each tile loads the "fd_img_url" value as given, not
 * joined to a base URL, and shows "fd_name". The constructor computes a tile width from the screen
 * width. Each holder applies that width to its row root and makes the image a square of the same
 * size.
 */
package com.lanlalor.xdlight.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.XdLightApplication;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAdapter extends RecyclerView.Adapter {
    private int position;
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private GlideUtils glideUtils;
    private int width;

    public ProductAdapter(Context context, ArrayList<HashMap<String, String>> list, int position) {
        this.context = context;
        this.list = list;
        this.position = position;
        glideUtils = new GlideUtils(context);
        // The screen width minus a fixed dimension is divided by three, and the int cast
        // truncates. For example, (1080 - 340) / 3 = 246 px.
        width = (int) ((XdLightApplication.SCREEN_WIDTH - context.getResources().getDimension(R.dimen.layout_dimen_340)) / 3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        // Unlike the relative paths used by the community adapters, this value is passed to the
        // loader unchanged.
        glideUtils.loadImage(map.get("fd_img_url"), ((Holder) holder).productImg);
        ((Holder) holder).productTv.setText(map.get("fd_name"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView productImg;
        TextView productTv;

        Holder(View itemView) {
            super(itemView);
            productImg = itemView.findViewById(R.id.product_img);
            productTv = itemView.findViewById(R.id.product_tv);
            // Setting the width when the holder is created is enough, because it is constant. The
            // inflate call with a parent gives the root layout params to change.
            itemView.getLayoutParams().width = width;
            // The image gets the tile width as both its width and its height, so every product
            // image is square.
            productImg.getLayoutParams().width = width;
            productImg.getLayoutParams().height = width;
        }
    }
}
