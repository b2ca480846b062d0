/*
 * Shows a list of map rows as tiles, each with a logo and a label. The constructor computes one
 * tile width from the screen width. Each holder applies that width to its row root when it is
 * created. On bind, the "post_type_logo" path is joined to HttpConfig.BASE_URL and loaded into the
 * image, and "post_type_name" is set as the text.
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
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 明星公社
 */
public class CommunityAdapter extends RecyclerView.Adapter {
    private int width;
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private GlideUtils glideUtils;

    public CommunityAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
        glideUtils = new GlideUtils(context);
        // The screen width minus a fixed margin dimension is split in half, and the int cast
        // truncates. For example, (1080 - 90) / 2 = 495 px.
        width = (int) ((XdLightApplication.SCREEN_WIDTH - context.getResources().getDimension(R.dimen.layout_dimen_90)) / 2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        // The map holds a relative path, so the base URL is put in front of it. The map is read by
        // the bound position on every bind, so a recycled holder always shows the current row.
        glideUtils.loadImage(HttpConfig.BASE_URL + map.get("post_type_logo"), ((Holder) holder).productImg);
        ((Holder) holder).productTv.setText(map.get("post_type_name"));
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
            // Because the layout was inflated with its parent, the root has layout params. Setting
            // the width once here is enough, since it is the same for every row.
            itemView.getLayoutParams().width = width;
        }
    }
}
