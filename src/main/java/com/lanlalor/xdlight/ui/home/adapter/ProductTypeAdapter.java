/*
 * Shows product rows, each a string map, with an image, a title, a description and, in
 * batch-delete mode, a check area. The constructor flag picks the title: the model number when
 * true, the name otherwise. Selection lives in each row's own map under "is_select" as "1" or "0",
 * so it survives scrolling and rebinding. A tap on the check area flips that value and the view's
 * selected state directly. A tap on the row forwards the view and adapter position to the supplied
 * listener. setDelStatus only stores the mode, so rows already on screen change only when they are
 * bound again.
 */
package com.lanlalor.xdlight.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.util.Utils;
import com.zj.util.GlideUtils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产品列表
 */

public class ProductTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied, so the caller sees the "is_select" values written by the
     * check-area taps.
     */
    private ArrayList<HashMap<String, String>> list;
    private boolean isMade;//为true时标题显示型号
    private GlideUtils glideUtils;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    private boolean isDelStatus;//是否是批量删除状态

    public ProductTypeAdapter(Context context, ArrayList<HashMap<String, String>> list, boolean isMade, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.isMade = isMade;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        glideUtils = new GlideUtils(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_product_type, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        Holder hold = (Holder) holder;
        // The image URL is passed to GlideUtils exactly as stored under "fd_img_url", with no base
        // URL added.
        glideUtils.loadImage(map.get("fd_img_url"), hold.img);
        if (!isMade)
            hold.titleTv.setText(map.get("fd_name"));
        else
            hold.titleTv.setText(map.get("fd_model_number"));
        hold.contentTv.setText(Utils.getJsonValue(map.get("fd_description")));
        // The check area is shown or hidden on every bind, because a recycled holder may still
        // carry the visibility from its previous row.
        if (isDelStatus) {
            hold.checkRl.setVisibility(View.VISIBLE);
        } else {
            hold.checkRl.setVisibility(View.GONE);
        }
        // The selected state is set only in delete mode; outside it the area is hidden, so its old
        // state does not show. In delete mode, any value that Utils.getValue does not turn into
        // "1" shows as unselected.
        if (isDelStatus) {
            if ("1".equals(Utils.getValue(map.get("is_select")))) {
                hold.checkRl.setSelected(true);
            } else {
                hold.checkRl.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //是否是批量删除状态
    public void setDelStatus(boolean isDelStatus) {
        // Takes effect at the next bind of each row, not at once.
        this.isDelStatus = isDelStatus;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView titleTv, powerTv, contentTv;
        RelativeLayout rl, checkRl;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            titleTv = itemView.findViewById(R.id.title_tv);
            powerTv = itemView.findViewById(R.id.power_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            rl = itemView.findViewById(R.id.rl);
            checkRl = itemView.findViewById(R.id.check_rl);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whole-row taps go to the listener; the check area below has its own handler
                    // and does not reach the listener.
                    mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
                }
            });
            checkRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Can be NO_POSITION (-1) while a layout is pending; such a tap is skipped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Example: a row holding "1" becomes "0" and shows unselected; any other
                    // value, including a missing key, becomes "1". The value is written into the
                    // same map that onBindViewHolder reads, so a later bind shows the same state.
                    if ("1".equals(Utils.getValue(list.get(position).get("is_select")))) {
                        checkRl.setSelected(false);
                        list.get(position).put("is_select", "0");
                    } else {
                        checkRl.setSelected(true);
                        list.get(position).put("is_select", "1");
                    }
                }
            });
        }
    }
}
