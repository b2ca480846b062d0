/*
 * Shows a list of city entries as tappable names. Each row inflates item_hot_city and fills its
 * name_tv from the entry's "name" key. Taps on that text go to the listener given at construction,
 * along with the row's position.
 */
package com.lanlalor.xdlight.ui.mine.adapter;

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

public class ChooseCityHotAdapter extends RecyclerView.Adapter{
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    private Context context;
    /**
     * The caller's list is kept as is, not copied, so getItemCount and binding read its contents
     * at call time; the caller must notify the adapter after changing it.
     */
    private ArrayList<HashMap<String,String>> list;

    public ChooseCityHotAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_city,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String,String> hashMap = list.get(position);
        ((Holder)holder).textView.setText(hashMap.get("name"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class Holder extends RecyclerView.ViewHolder{
        TextView textView;
        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.name_tv);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so after inserts or removals the
                    // listener gets the row's current index rather than the one it had when the
                    // holder was created.
                    mOnRecyclerItemListener.onItemClick(v,getAdapterPosition());
                }
            });
        }
    }
}
