/*
 * Shows TypeBean names in a RecyclerView with a single choice. Each bound row reads its bean's
 * check flag to pick a text colour and show or hide a tick. A row click first reports the position
 * to the listener, then clears every bean's flag, sets the clicked bean's flag and redraws the
 * whole list. The field viewType picks one of two row layouts, and textColors supplies the
 * unchecked and checked colours. Selection state lives only in the beans.
 */
package com.zj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.base.R;
import com.zj.bean.TypeBean;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;

/**
 * Single-choice list adapter; selection state lives in each TypeBean's check flag.
 */
public class ChooseTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<TypeBean> list;
    /**
     * When false, every row draws as unchecked even if its bean's flag is set; the flags
     * themselves are left as they are.
     */
    private boolean isChangeStyle = true;
    /**
     * "1" inflates item_choose_type; any other value inflates item_choose_type1 for every row.
     */
    private String viewType = "1";
    /**
     * Colour resource ids: index 0 for unchecked rows, index 1 for the checked row. A custom array
     * must hold at least two entries because bind reads both indexes.
     */
    private int[] textColors = {R.color.text_color, R.color.blue};
    private IOnRecyclerItemListener onItemClickListener;

    public ChooseTypeAdapter(Context context, ArrayList<TypeBean> list, IOnRecyclerItemListener onItemClickListener) {
        this.mContext = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    public ChooseTypeAdapter(Context context, ArrayList<TypeBean> list, IOnRecyclerItemListener onItemClickListener, String viewType, int[] textColors) {
        this.mContext = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.viewType = viewType;
        this.textColors = textColors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        View v;
        // Reads the adapter field, not the int parameter, so all rows of one adapter share one
        // layout.
        if (this.viewType.equals("1")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_type, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_type1, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder ( RecyclerView.ViewHolder holder_, final int i ) {
        ViewHolder holder = (ViewHolder) holder_;
        TypeBean typeBean = list.get(i);
        holder.itemName.setText(typeBean.getName());
        // Example: a checked bean with isChangeStyle true gets textColors[1] and a visible tick.
        // With isChangeStyle false, the same bean gets textColors[0] and an invisible tick, which
        // still keeps its space.
        if (typeBean.getCheck() && isChangeStyle) {
            holder.itemName.setTextColor(ContextCompat.getColor(mContext, textColors[1]));
            holder.selectImg.setVisibility(View.VISIBLE);
        } else {
            holder.itemName.setTextColor(ContextCompat.getColor(mContext, textColors[0]));
            holder.selectImg.setVisibility(View.INVISIBLE);
        }
        // Hides the divider only on the last row; with 4 items, position 3 has none and positions
        // 0 to 2 show one.
        holder.line.setVisibility(getItemCount()-1 == i? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount () {
        // A null list counts as empty, so nothing is bound.
        return list == null ? 0 : list.size();
    }

    /**
     * Affects only rows bound afterwards; call notifyListChanged to redraw rows already on screen.
     */
    public void setChangeStyle(boolean changeStyle) {
        isChangeStyle = changeStyle;
    }

    /*** 换了新列表：没有选中的条目*/
    public void notifyListChanged() {
        // Rebinds every row from the beans' current flags and does not clear any flag itself.
        notifyDataSetChanged();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{

        private TextView itemName;
        private ImageView selectImg;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
            selectImg = itemView.findViewById(R.id.select_img);
            line = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick (View v) {
            // The listener runs before the flags change, so inside onItemClick the beans still
            // hold the old selection. There is no null check, so a listener must be set before any
            // click.
            onItemClickListener.onItemClick(v, getAdapterPosition());
            // Unchecks every other bean, so one stays checked even when no checked row was bound.
            for (TypeBean bean : list) {
                bean.setCheck(false);
            }
            list.get(getAdapterPosition()).setCheck(true);//点击条目的时候保存到javabean里面
            // A full refresh is needed because the previously checked row, wherever it is, must
            // redraw as unchecked.
            notifyDataSetChanged();
        }
    }

    /*** 设置item的监听事件*/
    public void setOnItemClickListener(IOnRecyclerItemListener onItemClickListener) {
        // Replaces the listener passed to the constructor; ViewHolder reads the field on every
        // click.
        this.onItemClickListener = onItemClickListener;
    }

}
