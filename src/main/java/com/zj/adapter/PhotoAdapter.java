/*
 * Shows photo thumbnails in cells built in code rather than from XML. Each cell is a square image
 * one third of the adjusted screen width, with a check area in its top-right corner. Binding shows
 * a camera icon for the entry whose path equals Constants.camera_url and loads every other path
 * through GlideUtils. The check area is shown and reflects isSelect only when type is not ONE.
 * Clicks go to onImgClick or onCheckClick by the view that was hit; the adapter never changes
 * selection itself, so the caller updates the beans and notifies.
 */
package com.zj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zj.base.R;
import com.zj.bean.PhotoBean;
import com.zj.util.Constants;
import com.zj.util.GlideUtils;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<PhotoBean> imgList;
    /**
     * ONE hides the check area on every cell; any other value, such as MORE, shows it on every
     * cell except the camera cell.
     */
    private int type;
    private int imgWidth;
    public static final int ONE = 1;
    public static final int MORE = 2;
    private OnClickListener onClickListener;

    private GlideUtils glideUtils;

    public PhotoAdapter(Context context, ArrayList<PhotoBean> imgs, int type) {
        this.context = context;
        this.imgList = imgs;
        this.type = type;
        glideUtils = new GlideUtils(context);
        // Integer arithmetic with truncation. Example: if the screen is 1080 px wide and
        // layout_dimen_80 resolves to 80 px, then (1080 - 80) / 3 = 333 px per side. Computed
        // once, so it is not updated on later size changes.
        imgWidth  =  (context.getResources().getDisplayMetrics().widthPixels - (int) context.getResources().getDimension(R.dimen.layout_dimen_80))/3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child order matters: ViewHolder finds views by index, with 0 as the photo and 1 as the
        // check container, whose child 0 is the check image.
        RelativeLayout baseLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams baseLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        baseLayout.setLayoutParams(baseLayoutParam);
        ImageView item_img = new ImageView(context);
        item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams photoLayoutParam = new RelativeLayout.LayoutParams(imgWidth,imgWidth);
        item_img.setLayoutParams(photoLayoutParam);
        baseLayout.addView(item_img);

        // The click listener is attached to this container, not to the check image, so its whole
        // area is the tap target.
        RelativeLayout check_rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams checkRlParam = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.layout_dimen_100), (int) context.getResources().getDimension(R.dimen.layout_dimen_100));
        checkRlParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        check_rl.setLayoutParams(checkRlParam);
        baseLayout.addView(check_rl);

        ImageView check_img = new ImageView(context);
        RelativeLayout.LayoutParams photoCheckImgLayoutParam = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.layout_dimen_60), (int) context.getResources().getDimension(R.dimen.layout_dimen_60));
        photoCheckImgLayoutParam.setMargins(0, (int) context.getResources().getDimension(R.dimen.layout_dimen_15), (int) context.getResources().getDimension(R.dimen.layout_dimen_25), 0);
        // Anchors the check image to the right edge of its container; the margins move it down and
        // in from the corner.
        photoCheckImgLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        check_img.setLayoutParams(photoCheckImgLayoutParam);
        check_img.setBackgroundResource(R.drawable.ic_picture_select);
        check_rl.addView(check_img);
        return new ViewHolder(baseLayout);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder_, int position) {
        final PhotoAdapter.ViewHolder holder = (PhotoAdapter.ViewHolder) holder_;
        PhotoBean photoBean = imgList.get(position);

        // Each bean needs a non-null path, because equals is called on it here.
        if(photoBean.getImgPath().equals(Constants.camera_url)){
            holder.item_img.setImageResource(R.mipmap.ic_camera);
        }else {
            glideUtils.loadImage(photoBean.getImgPath(),holder.item_img);
        }
        // Example: with type MORE, a normal photo shows the check area and the camera entry hides
        // it; with type ONE, both hide it.
        if(type != ONE && !photoBean.getImgPath().equals(Constants.camera_url)){
            holder.check_rl.setVisibility(View.VISIBLE);
            // The selected state of the check image mirrors the bean's isSelect; it only changes
            // when the caller updates the bean and rebinds.
            holder.check_img.setSelected(photoBean.isSelect());
        }else {
            holder.check_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return imgList == null ? 0 : imgList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView item_img;
        RelativeLayout check_rl;
        ImageView check_img;
        public ViewHolder(View itemView) {
            super(itemView);
            RelativeLayout baseLayout = (RelativeLayout) itemView;
            // These casts rely on the child order set up in onCreateViewHolder.
            item_img= (ImageView) baseLayout.getChildAt(0);
            check_rl = (RelativeLayout) baseLayout.getChildAt(1);
            check_img = (ImageView) check_rl.getChildAt(0);
            // Only the photo and the check container listen for clicks, so v in onClick is always
            // one of the two.
            item_img.setOnClickListener(this);
            check_rl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks do nothing.
            if(onClickListener != null) {
                if (v == item_img) {
                    // The position is passed on unchecked, so it can be RecyclerView.NO_POSITION
                    // while the adapter is updating.
                    onClickListener.onImgClick(getAdapterPosition());
                } else if (v == check_rl) {
                    onClickListener.onCheckClick(getAdapterPosition());
                }
            }
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the adapter position of the tapped cell; the implementer decides what a tap on the
     * photo or on the check area does.
     */
    public interface OnClickListener{
        void onImgClick(int position);
        void onCheckClick(int position);
    }
}
