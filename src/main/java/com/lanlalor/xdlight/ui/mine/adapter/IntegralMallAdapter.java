/*
 * Shows mall gifts as fixed-size cards with square images. The constructor computes one width from
 * the screen, and each new holder binds its views and applies that width to the card and to both
 * sides of the image. Binding then loads the gift's logo from the server base URL and writes its
 * name and points price.
 */
package com.lanlalor.xdlight.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.XdLightApplication;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class IntegralMallAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<HashMap<String,String>> list;
    private int width; //正方形边长
    private GlideUtils glideUtils;

    public IntegralMallAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
        glideUtils = new GlideUtils(context);
        // The width is a third of the screen width minus the layout_dimen_180 dimension, truncated
        // to int: if SCREEN_WIDTH is 1080 and the dimension resolves to 180 px, (1080 - 180) / 3 =
        // 300 px. It is computed once per adapter, so every card shares it.
        width = (int) ((XdLightApplication.SCREEN_WIDTH - context.getResources().getDimension(R.dimen.layout_dimen_180)) / 3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_mall,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HashMap<String,String> item = list.get(position);
        // gift_logo is treated as a path relative to HttpConfig.BASE_URL.
        glideUtils.loadImage(HttpConfig.BASE_URL + item.get("gift_logo"),viewHolder.mallImg);
        viewHolder.mallNameTv.setText(item.get("gift_name"));
        // For example, integration_number "500" shows 兑换积分：500/件.
        viewHolder.promptTv.setText("兑换积分：" + item.get("integration_number") + "/件");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mallImg;
        TextView mallNameTv;
        TextView promptTv;
        ViewHolder(View view) {
            super(view);
            // Binding must run first because it fills mallImg through the matching ViewBinding,
            // and the size lines below dereference that field.
            ButterKnife.bind(this, view);
            itemView.getLayoutParams().width = width;
            mallImg.getLayoutParams().width = width;
            mallImg.getLayoutParams().height = width;
        }
    }



}
