/*
 * Binds a feed of posts. Each row has an avatar, author, time, text, an optional image grid,
 * comment/praise/collect states and counts, a preview of the reply thread, and an optional
 * selection box. flag chooses which map key holds the author name. isDelStatus, set through
 * setDelStatus, decides whether the selection box is shown. Taps on the selection box toggle
 * "is_select" directly in the shared row maps. The other taps go to the caller's
 * OnCommunityPostClick with the tapped row's adapter position. Image taps open
 * ImageBrowseActivity.
 */
package com.lanlalor.xdlight.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.teltetra.utils.StringUtil;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.ui.common.ImageBrowseActivity;
import com.lanlalor.xdlight.util.Utils;
import com.lanlalor.xdlight.view.commentlistview.CommentInfo;
import com.lanlalor.xdlight.view.commentlistview.CommentListTextView;
import com.lanlalor.xdlight.view.ninegridview.NineGridlayout;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 明星帖子
 */
public class CommunityPostAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    /**
     * This selects the name key in onBindViewHolder: "1", "3" and "4" read "member_name", and "2"
     * reads "MEMBER_NAME". For any other value, no name text is set.
     */
    private String flag = "1"; // 进入点标识
    private OnCommunityPostClick onCommunityPostClick;
    /**
     * This is read on every bind. Changing it through setDelStatus does not rebind the rows that
     * are already visible.
     */
    private boolean isDelStatus; // 是否处于删除模式
    private GlideUtils glideUtils;

    public CommunityPostAdapter(Context context, ArrayList<HashMap<String, String>> list, String flag, OnCommunityPostClick onCommunityPostClick) {
        this.context = context;
        this.list = list;
        this.flag = flag;
        this.onCommunityPostClick = onCommunityPostClick;
        glideUtils = new GlideUtils(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_community_post, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        glideUtils.loadHead(HttpConfig.BASE_URL + map.get("head_pic"), ((Holder) holder).userPhotoImg);
        // For example, with flag "2" the name comes from "MEMBER_NAME", and a "member_name" key is
        // ignored.
        if ("1".equals(flag) || "3".equals(flag) || "4".equals(flag)) {
            ((Holder) holder).userNameTv.setText(map.get("member_name"));
        } else if ("2".equals(flag)) {
            ((Holder) holder).userNameTv.setText(map.get("MEMBER_NAME"));
        }
        ((Holder) holder).releaseTimeTv.setText(map.get("pubtime"));
        ((Holder) holder).contentTv.setText(map.get("comment"));

        // 图片列表
        if (!StringUtil.isNull(map.get("imgList"))) {
            // "imgList" is a JSON array of strings. When it is absent or empty by
            // StringUtil.isNull, the grid is hidden. This keeps a recycled holder from showing the
            // previous row's images.
            ArrayList<String> imgList = (ArrayList<String>) JSON.parseArray(map.get("imgList"), String.class);
            ((Holder) holder).nineGridLayout.setVisibility(View.VISIBLE);
            ((Holder) holder).nineGridLayout.setOnItemClickListener(new NineGridlayout.OnItemClickListener() {
                @Override
                public void onClick(View v, int pos, ArrayList<String> lstImageInfo) {
                    // The viewer gets the grid's whole image list under "list" and the tapped
                    // index under "position". For example, a tap on the second image sends
                    // position 1.
                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    intent.putStringArrayListExtra("list", lstImageInfo);
                    intent.putExtra("position", pos);
                    context.startActivity(intent);
                }
            });
            ((Holder) holder).nineGridLayout.setImagesData(imgList);
        } else {
            ((Holder) holder).nineGridLayout.setVisibility(View.GONE);
        }

        // 设置选中状态
        boolean is_more = "1".equals(Utils.getValue(map.get("is_more")));
        // Only the exact value "1" counts as set. "0", a missing key or any other value leaves the
        // icon unselected.
        boolean is_praise = "1".equals(Utils.getValue(map.get("is_praise")));
        boolean is_collect = "1".equals(Utils.getValue(map.get("is_collect")));
        ((Holder) holder).commentTv.setSelected(is_more);
        ((Holder) holder).praiseTv.setSelected(is_praise);
        ((Holder) holder).collectTv.setSelected(is_collect);

        ((Holder) holder).commentNumberTv.setText(map.get("discuss_count"));
        ((Holder) holder).praiseNumberTv.setText(map.get("click_praise_count"));
        ((Holder) holder).collectNumberTv.setText(map.get("collect_count"));

        // 是否有评论内容
        if (!StringUtil.isNull(map.get("commentList"))) {
            // Here fastjson builds CommentInfo objects straight from the JSON. The reply objects'
            // keys must match CommentInfo's properties, unlike the comment detail adapter, which
            // maps each key by hand.
            List<CommentInfo> data = JSON.parseArray(map.get("commentList"), CommentInfo.class);
            ((Holder) holder).commentList.setData(data);
            ((Holder) holder).commentList.setVisibility(View.VISIBLE);
        } else {
            ((Holder) holder).commentList.setVisibility(View.GONE);
        }

        ((Holder) holder).checkRl.setVisibility(isDelStatus ? View.VISIBLE : View.GONE);
        // "is_select" matters only in delete mode. Outside it, the box is hidden and its selected
        // state is left as it was.
        if (isDelStatus) {
            if ("1".equals(Utils.getValue(map.get("is_select")))) {
                ((Holder) holder).checkRl.setSelected(true);
            } else {
                ((Holder) holder).checkRl.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 设置删除标识
     *
     * @param isDelStatus
     */
    public void setDelStatus(boolean isDelStatus) {
        // The new mode shows only after the caller refreshes the adapter, because each row reads
        // this flag when it is bound.
        this.isDelStatus = isDelStatus;
    }

    /**
     * pos is getAdapterPosition() when the tap happens. These taps have no NO_POSITION guard, so a
     * callback can receive -1.
     */
    public interface OnCommunityPostClick {
        void head(View v, int pos);

        void comment(View v, int pos);

        void praise(View v, int pos);

        void collect(View v, int pos);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_photo_img)
        ImageView userPhotoImg;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        @BindView(R.id.release_time_tv)
        TextView releaseTimeTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.nine_grid_layout)
        NineGridlayout nineGridLayout;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.comment_number_tv)
        TextView commentNumberTv;
        @BindView(R.id.comment_ll)
        LinearLayout commentLl;
        @BindView(R.id.praise_tv)
        TextView praiseTv;
        @BindView(R.id.praise_number_tv)
        TextView praiseNumberTv;
        @BindView(R.id.praise_ll)
        LinearLayout praiseLl;
        @BindView(R.id.collect_tv)
        TextView collectTv;
        @BindView(R.id.collect_number_tv)
        TextView collectNumberTv;
        @BindView(R.id.collect_ll)
        LinearLayout collectLl;
        @BindView(R.id.comment_list)
        CommentListTextView commentList;
        @BindView(R.id.check_rl)
        RelativeLayout checkRl;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The reply list styling is the same for every post, so it is set once per holder.
            // context is the outer adapter's field.
            commentList.setMaxlines(3);
            commentList.setNameColor(ContextCompat.getColor(context, R.color.orange));
            commentList.setCommentColor(ContextCompat.getColor(context, R.color.white));
            commentList.setTalkStr(" 回复 ");
            commentList.setTalkColor(ContextCompat.getColor(context, R.color.white));
            checkRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection state is kept in the shared list map, so the caller can
                    // collect rows whose is_select is "1" for deletion; a NO_POSITION click is
                    // skipped.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    if ("1".equals(Utils.getValue(list.get(pos).get("is_select")))) {
                        // The view and the map are updated together, so a later rebind in delete
                        // mode shows the same box state that the tap set.
                        checkRl.setSelected(false);
                        list.get(pos).put("is_select", "0");
                    } else {
                        checkRl.setSelected(true);
                        list.get(pos).put("is_select", "1");
                    }
                }
            });
            userPhotoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the position. The caller reads the row data from its
                    // own list.
                    onCommunityPostClick.head(v, getAdapterPosition());
                }
            });
            commentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommunityPostClick.comment(v, getAdapterPosition());
                }
            });
            praiseLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommunityPostClick.praise(v, getAdapterPosition());
                }
            });
            collectLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommunityPostClick.collect(v, getAdapterPosition());
                }
            });
        }
    }
}
