/*
 * Binds a list of feedback entries to item_feedback rows, each entry a map keyed by the server's
 * field names. Every bind loads the poster's avatar through one shared GlideUtils and fills in
 * name, time, title, content and a counts line.
 */
package com.lanlalor.xdlight.ui.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 市场信息反馈列表
 */
public class FeedBackUtilAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    /**
     * Created once with the adapter's context and reused for every row.
     */
    private GlideUtils glideUtils;

    public FeedBackUtilAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
        glideUtils = new GlideUtils(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        Holder hold = (Holder) holder;
        // head_pic is joined directly to HttpConfig.BASE_URL with no separator added, so it is
        // expected to be a path relative to that base.
        glideUtils.loadHead(HttpConfig.BASE_URL + map.get("head_pic"), hold.userPhotoImg);
        hold.userNameTv.setText(map.get("member_name"));
        hold.timeTv.setText(map.get("feedback_time"));
        hold.titleTv.setText(map.get("feedback_title"));
        hold.contentTv.setText(map.get("feedback_content"));
        // For example, discussCount 3, support_number 5 and antilog 1 give 评论 3  支持 5  反对 1.
        hold.numberTv.setText("评论 " + map.get("discussCount") + "  支持 " + map.get("support_number") + "  反对 " + map.get("antilog"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six views once per inflated row so onBindViewHolder only sets content.
     */
    private class Holder extends RecyclerView.ViewHolder {
        ImageView userPhotoImg;
        TextView userNameTv, timeTv, titleTv, contentTv, numberTv;

        Holder(View itemView) {
            super(itemView);
            userPhotoImg = itemView.findViewById(R.id.user_photo_img);
            userNameTv = itemView.findViewById(R.id.user_name_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            titleTv = itemView.findViewById(R.id.title_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            numberTv = itemView.findViewById(R.id.number_tv);
        }
    }
}
