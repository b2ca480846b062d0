/*
 * Fills notice rows of a RecyclerView from a list of string maps, one map per row: the logo,
 * title, time and new marker come from that row's keys. setDelStatus turns on a delete mode that
 * shows a select box on each row. Tapping a box flips that row's "is_select" entry between "1" and
 * "0" in the caller's own maps, so the caller reads the selection back from its list.
 */
package com.lanlalor.xdlight.ui.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.util.Utils;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, because the click handler writes "is_select" straight into
     * these maps.
     */
    private ArrayList<HashMap<String,String>> list;
    private Context context;
    private GlideUtils glideUtils;
    private boolean isDelStatus;

    public NoticeAdapter(Context context,ArrayList<HashMap<String,String>> list){

        this.context = context;
        this.list = list;
        glideUtils = new GlideUtils(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //步骤一 设置ItemView
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
        //步骤二 返回进行其他设置后的ViewHolder对象
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        Holder hold = (Holder) holder;

        //步骤三 绑定数据
        //设置要显示的图片
        glideUtils.loadImage(HttpConfig.BASE_URL + map.get("announcement_logo"),hold.logo_imageiview);
        hold.content_text.setText(map.get("announcement_title"));
        hold.carte_time_text.setText(map.get("create_time"));

        // Only the exact text "1" shows the marker, and any other value hides it, so a recycled
        // row never keeps the marker of a row it showed before.
        boolean isNew = "1".equals(Utils.getValue(map.get("isNew")));
        if (isNew){
            hold.new_img.setVisibility(View.VISIBLE);
        }else {
            hold.new_img.setVisibility(View.GONE);
        }

        hold.check_rl.setVisibility(isDelStatus?View.VISIBLE:View.GONE);

        if(isDelStatus){
            // Selection is set again on every bind because holders are reused; without this a
            // recycled row would keep the selected look of another row.
            boolean is_select = "1".equals(Utils.getValue(map.get("is_select")));
            if (is_select){
                hold.check_rl.setSelected(true);
            }else {
                hold.check_rl.setSelected(false);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //步骤四 设置ViewHolder对象
    private class Holder extends RecyclerView.ViewHolder{
        ImageView new_img;
        ImageView logo_imageiview;
        TextView content_text;
        TextView carte_time_text;
        RelativeLayout check_rl;

        public Holder(View itemView){
            super(itemView);
            new_img = itemView.findViewById(R.id.new_img);
            logo_imageiview = itemView.findViewById(R.id.logo_imageiview);
            content_text = itemView.findViewById(R.id.content_text);
            carte_time_text = itemView.findViewById(R.id.carte_time_text);
            check_rl = itemView.findViewById(R.id.check_rl);
            // The listener is attached once per holder rather than on each bind, which is why it
            // must look up its row when clicked.
            check_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when clicked, not kept from binding, so it stays right
                    // after rows are inserted or removed; a row with no position yet is skipped.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    // "1" becomes "0" and any other value becomes "1", and the view and the map
                    // are changed together so the next bind shows the same state.
                    String is_select = Utils.getValue(list.get(adapterPosition).get("is_select"));
                    if ("1".equals(is_select)){
                        check_rl.setSelected(false);
                        list.get(adapterPosition).put("is_select","0");
                    }else {
                        check_rl.setSelected(true);
                        list.get(adapterPosition).put("is_select","1");
                    }
                }
            });
        }
    }

    /**
     * Only stores the flag; rows already on screen keep their old look until the caller notifies
     * the adapter to rebind them.
     */
    public void setDelStatus(boolean isDelStatus) {
        this.isDelStatus = isDelStatus;
    }
}
