/*
 * Shows the user's orders. Each row gets the order number, a status label whose text and color
 * come from the status code, the time, quantity and points, and up to three gift pictures parsed
 * from a nested list. Taps on the status label, and only there, reach the listener with the row's
 * current position; what a tap does is left to that listener.
 */
package com.lanlalor.xdlight.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.util.DataUtils;
import com.zj.util.GlideUtils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is used directly, so the adapter must be notified after the caller changes
     * it.
     */
    private ArrayList<HashMap<String, String>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    private GlideUtils glideUtils;

    public MyOrderAdapter(Context context, ArrayList<HashMap<String, String>> list,
                          IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        glideUtils = new GlideUtils(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HashMap<String,String> item = list.get(position);
        viewHolder.ordersNumber.setText(item.get("orders_no"));
        // Status codes: "0" shows 未发货, "1" shows 确认收货 with the second background color, and "2"
        // shows 已完成; "0" and "2" share a color.
        String status = item.get("processing_statuss");
        if ("0".equals(status)) {
            viewHolder.statusTv.setText("未发货");
            viewHolder.statusTv.setBackgroundResource(R.color.button_main_foot_bg);
        } else if ("1".equals(status)) {
            viewHolder.statusTv.setText("确认收货");
            viewHolder.statusTv.setBackgroundResource(R.color.button_main_foot_bg1);
        } else if ("2".equals(status)) {
            viewHolder.statusTv.setText("已完成");
            viewHolder.statusTv.setBackgroundResource(R.color.button_main_foot_bg);
        }
        viewHolder.timeTv.setText(item.get("orders_time"));
        viewHolder.numberTv.setText(item.get("number"));
        viewHolder.integralTv.setText(item.get("need_integral"));

        ArrayList<HashMap<String,String>> imgList = new ArrayList<>();
        // gift_pics holds a nested list that DataUtils.parseList fills into imgList, and each
        // entry's "gift_pic" value is used as the image address as given.
        DataUtils.parseList(item.get("gift_pics"),imgList);
        if (!imgList.isEmpty()) {
            viewHolder.imgLl.setVisibility(View.VISIBLE);
            // All three slots are set on every bind because holders are recycled. With two
            // pictures, img1 and img2 show and load, and img3 is hidden so a picture left from an
            // earlier order cannot reappear.
            for (int i=0;i<3;i++) {
                if (imgList.size()>i) {
                    viewHolder.imgs[i].setVisibility(View.VISIBLE);
                    glideUtils.loadImage(imgList.get(i).get("gift_pic"),viewHolder.imgs[i]);
                } else {
                    viewHolder.imgs[i].setVisibility(View.GONE);
                }
            }
        } else {
            // With no pictures the whole container is hidden, and the individual image views keep
            // whatever visibility they last had.
            viewHolder.imgLl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ordersNumber;
        TextView statusTv;
        TextView timeTv;
        TextView numberTv;
        TextView integralTv;
        LinearLayout imgLl;
        ImageView[] imgs;

        ViewHolder(View view) {
            super(view);
            // Binding before attaching the listener is required, since statusTv stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, view);
            statusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it matches the order currently bound
                    // to this holder.
                    mOnRecyclerItemListener.onItemClick(view,getAdapterPosition());
                }
            });
        }
    }


}
