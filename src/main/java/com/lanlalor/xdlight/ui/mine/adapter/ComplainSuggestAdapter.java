/*
 * Shows complaint and suggestion records in a RecyclerView, one row per map in the list. Holder
 * looks up the four text views once per inflated row, and each bind copies fixed keys of that
 * position's map into them; the status text depends only on whether a reply is present.
 */
package com.lanlalor.xdlight.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.xdlight.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的投诉建议列表
 */
public class ComplainSuggestAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference, not copied, so edits to the caller's list appear only after the adapter
     * is notified; getItemCount reads its size, so it must not be null.
     */
    private ArrayList<HashMap<String, String>> list;

    public ComplainSuggestAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_complain, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        Holder hold = (Holder) holder;
        hold.departmentTv.setText(map.get("sector_name"));
        hold.timeTv.setText(map.get("suggestions_time"));
        hold.contentTv.setText(map.get("suggestions_content"));
        // A missing reply_content key and an empty reply both read as unreplied, because
        // TextUtils.isEmpty is true for null and for "".
        hold.statusTv.setText(TextUtils.isEmpty(map.get("reply_content")) ? "待回复" : "已回复");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView departmentTv, timeTv, contentTv, statusTv;

        Holder(View itemView) {
            super(itemView);
            departmentTv = itemView.findViewById(R.id.department_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
        }
    }
}
