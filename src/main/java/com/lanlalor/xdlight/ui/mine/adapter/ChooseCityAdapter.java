/*
 * Adapter for a city list with sticky letter headers. Each row shows a city name, and rows that
 * share a first_letter sit under one header. Row clicks go to the given listener along with the
 * row's adapter position. The caller's list is held by reference, so later changes to it show
 * after a notify call.
 */
package com.lanlalor.xdlight.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.model.CityBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;

/**
 * 城市列表，按首字母分组显示悬停标题
 */
public class ChooseCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    private Context context;
    /**
     * The caller's list, not a copy. Headers group consecutive rows with the same header id, so
     * rows with the same first letter need to be adjacent.
     */
    private ArrayList<CityBean> list;

    public ChooseCityAdapter(Context context, ArrayList<CityBean> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).textView.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the first character of first_letter; for example, "B"
        // gives 66. An empty first_letter makes charAt throw.
        return list.get(position).getFirst_letter().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_letter, parent, false)) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getFirst_letter());
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView textView;

        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.name_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the current data even
                    // after rows were added or removed.
                    mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
