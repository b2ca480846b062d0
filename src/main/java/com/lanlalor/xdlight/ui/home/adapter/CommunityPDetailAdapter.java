/*
 * Binds the comments under an article. Each row shows the author's avatar, name, time and text,
 * plus an optional reply thread. Replies come as a JSON string in "return_discusss". They are
 * parsed into maps and copied field by field into CommentInfo objects for CommentListTextView.
 * Each Holder styles its reply list once and forwards avatar and reply-button taps to the caller's
 * OnClickListener. The list is shared by reference with the caller, so changes to it need a notify
 * call on this adapter before they show.
 */
package com.lanlalor.xdlight.ui.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.Utils;
import com.lanlalor.xdlight.view.commentlistview.CommentInfo;
import com.lanlalor.xdlight.view.commentlistview.CommentListTextView;
import com.zj.util.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文章详情评论
 */
public class CommunityPDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    /**
     * The clicks call this with no null check, so the caller must pass a listener.
     */
    private OnClickListener onClickListener;
    private GlideUtils glideUtils;

    public CommunityPDetailAdapter(Context context, ArrayList<HashMap<String, String>> list, OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
        glideUtils = new GlideUtils(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_community_p_detail, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        // 头像
        glideUtils.loadHead(HttpConfig.BASE_URL + map.get("head_pic"), ((Holder) holder).userPhotoImg);

        ((Holder) holder).userNameTv.setText(map.get("member_name"));
        ((Holder) holder).timeTv.setText(map.get("discuss_time"));
        ((Holder) holder).commentTv.setText(map.get("content"));
        // This uses the same test as the reply block below, so the divider and the reply list are
        // always shown or hidden together.
        if (!Utils.jsonIsNull(map.get("return_discusss"))) {
            ((Holder) holder).lineView.setVisibility(View.VISIBLE);
        } else {
            ((Holder) holder).lineView.setVisibility(View.GONE);
        }

        // 是否有评论内容
        if (!Utils.jsonIsNull(map.get("return_discusss"))) {
            // parseList fills this list with one map per reply object in the JSON string. The maps
            // are then renamed into CommentInfo fields.
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
            DataUtils.parseList(map.get("return_discusss"), arrayList);
            List<CommentInfo> data = new ArrayList<>();
            for (int j = 0; j < arrayList.size(); j++) {
                HashMap<String, String> replyMap = arrayList.get(j);
                CommentInfo commentinfo = new CommentInfo();
                // For example, a reply with discuss_member_name "A" and to_member_name "B" becomes
                // a CommentInfo with nickName "A" and toNickName "B".
                commentinfo.setId(replyMap.get("discuss_id"));
                commentinfo.setUserId(replyMap.get("discuss_member_id"));
                commentinfo.setNickName(replyMap.get("discuss_member_name"));
                commentinfo.setToNickName(replyMap.get("to_member_name"));
                commentinfo.setToUserId(replyMap.get("to_member_id"));
                commentinfo.setComment(replyMap.get("content"));
                data.add(commentinfo);
            }
            ((Holder) holder).commentList.setData(data);
            ((Holder) holder).commentList.setVisibility(View.VISIBLE);
        } else {
            ((Holder) holder).commentList.setVisibility(View.GONE);
        }
    }

    /**
     * Both callbacks receive getAdapterPosition() at tap time. This can be
     * RecyclerView.NO_POSITION (-1) if the row is being removed.
     */
    public interface OnClickListener {
        void head(View v, int pos);

        void reply(View v, int pos);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_photo_img)
        CircleImageView userPhotoImg;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.reply_tv)
        TextView replyTv;
        @BindView(R.id.line_view)
        View lineView;
        @BindView(R.id.comment_list)
        CommentListTextView commentList;


        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The reply list styling is the same for every row, so it is set once per holder
            // rather than on each bind. context is the outer adapter's field.
            commentList.setMaxlines(3);
            commentList.setNameColor(ContextCompat.getColor(context, R.color.orange));
            commentList.setCommentColor(ContextCompat.getColor(context, R.color.white));
            commentList.setTalkStr(" 回复 ");
            commentList.setTalkColor(ContextCompat.getColor(context, R.color.white));
            userPhotoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row is bound, so it
                    // stays correct after items are inserted or removed.
                    onClickListener.head(v, getAdapterPosition());
                }
            });
            replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.reply(v, getAdapterPosition());
                }
            });
        }
    }
}
