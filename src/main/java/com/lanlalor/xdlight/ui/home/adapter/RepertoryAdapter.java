/*
 * Lists stock rows by the text under "fd_MAKTX", one inflated item per map. Only the select image
 * in each row takes taps. It forwards the tapped view and the holder's adapter position to the
 * listener from the constructor. What a tap does to the row is left entirely to that listener;
 * this adapter keeps no selection state of its own.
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
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的库存
 */
public class RepertoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Shared with the caller, so the caller must notify the adapter after changing it.
     */
    private ArrayList<HashMap<String, String>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;

    public RepertoryAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_repertory, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        Holder hold = (Holder) holder;
        // Only the name is bound; the select image keeps whatever look its layout or the listener
        // gives it.
        hold.nameTv.setText(map.get("fd_MAKTX"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView selectImg;

        public Holder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            selectImg = itemView.findViewById(R.id.select_img);
            // The listener is attached once per holder, not on each bind. getAdapterPosition is
            // read at tap time, so the position stays current after rows move.
            selectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
