/*
 * Shows a list of filter choices, each a string map. The stored type string decides which key
 * supplies each row's text. Every row is clickable and reports the tapped view and the adapter
 * position to the listener from the constructor. setType only stores the choice, so rows already
 * bound show the new field only after they are bound again.
 */
package com.lanlalor.xdlight.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.xdlight.R;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 筛选
 */

public class ScreenAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * Starts empty, which matches none of the three cases, so rows get no text until setType is
     * called.
     */
    private String type = "";//决定显示的字段:1-fd_name,2-fd_name2,3-fd_F5

    public ScreenAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_srceen, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> item = list.get(position);
        Holder hold = (Holder) holder;
        // Example: with type "2", a row {fd_name: A, fd_name2: B} shows "B". With an unknown type
        // no branch runs, and a recycled holder keeps its previous text.
        if ("1".equals(type)) {
            hold.nameTv.setText(item.get("fd_name"));
        } else if ("2".equals(type)) {
            hold.nameTv.setText(item.get("fd_name2"));
        } else if ("3".equals(type)) {
            hold.nameTv.setText(item.get("fd_F5"));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTv;


        Holder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            // Each holder is its own click listener, so one object serves both roles and no extra
            // listener is made per row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
