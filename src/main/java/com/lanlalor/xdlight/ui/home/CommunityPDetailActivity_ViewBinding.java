/*
 * Binds CommunityPDetailActivity's layout views into its fields and routes clicks on six views to
 * the one method target.onViewClicked. The six views are the user photo, the comment, praise,
 * collect and cai rows, and the comment submit image. Each clicked view is also kept in a field of
 * this class, so that unbind can detach its listener after clearing the activity's fields. The
 * constructor must run on the UI thread after the layout exists, and unbind may run once.
 */
package com.lanlalor.xdlight.ui.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.lanlalor.xdlight.view.ResizeRelativeLayout;
import com.lanlalor.xdlight.view.ninegridview.NineGridlayout;
import com.zj.view.TitleView;

public class CommunityPDetailActivity_ViewBinding implements Unbinder {
    private CommunityPDetailActivity target;

    /**
     * These six fields hold the views that received listeners, one per setOnClickListener call in
     * the constructor. unbind uses them to remove those listeners.
     */
    private View view2131296744;
    private View view2131296337;
    private View view2131296561;
    private View view2131296330;
    private View view2131296307;
    private View view2131296339;

    @UiThread
    public CommunityPDetailActivity_ViewBinding(CommunityPDetailActivity target) {
        // The decor view is the lookup root, so the activity's content view must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityPDetailActivity_ViewBinding(final CommunityPDetailActivity target, View source) {
        this.target = target;

        // statusBarView is stored as a plain View, so no cast is checked.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
        target.detailTitleTv = Utils.findRequiredViewAsType(source, R.id.detail_title_tv, "field 'detailTitleTv'", TextView.class);
        // Clickable views take two steps. findRequiredView fetches the view, and castView checks
        // its type and stores it. The same View object then goes into a tracking field and gets
        // the listener. The description string names both the field and the method for the error
        // message.
        View view = Utils.findRequiredView(source, R.id.user_photo_img, "field 'userPhotoImg' and method 'onViewClicked'");
        target.userPhotoImg = Utils.castView(view, R.id.user_photo_img, "field 'userPhotoImg'", ImageView.class);
        view2131296744 = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main
        // thread has re-enabled clicks after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method with the clicked view. onViewClicked must
                // therefore tell the sources apart by that view.
                target.onViewClicked(p0);
            }
        });
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.releaseTimeTv = Utils.findRequiredViewAsType(source, R.id.release_time_tv, "field 'releaseTimeTv'", TextView.class);
        target.departmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'departmentTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.nineGridLayout = Utils.findRequiredViewAsType(source, R.id.nine_grid_layout, "field 'nineGridLayout'", NineGridlayout.class);
        target.commentNumberTv = Utils.findRequiredViewAsType(source, R.id.comment_number_tv, "field 'commentNumberTv'", TextView.class);
        target.praiseNumberTv = Utils.findRequiredViewAsType(source, R.id.praise_number_tv, "field 'praiseNumberTv'", TextView.class);
        target.collectNumberTv = Utils.findRequiredViewAsType(source, R.id.collect_number_tv, "field 'collectNumberTv'", TextView.class);
        target.caiNumberTv = Utils.findRequiredViewAsType(source, R.id.cai_number_tv, "field 'caiNumberTv'", TextView.class);
        // The local `view` is reused for each clickable view. The tracking field has to be
        // assigned before the next lookup overwrites it, or that listener could not be removed in
        // unbind.
        view = Utils.findRequiredView(source, R.id.comment_ll, "field 'commentLl' and method 'onViewClicked'");
        target.commentLl = Utils.castView(view, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
        view2131296337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.praise_ll, "field 'praiseLl' and method 'onViewClicked'");
        target.praiseLl = Utils.castView(view, R.id.praise_ll, "field 'praiseLl'", LinearLayout.class);
        view2131296561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collect_ll, "field 'collectLl' and method 'onViewClicked'");
        target.collectLl = Utils.castView(view, R.id.collect_ll, "field 'collectLl'", LinearLayout.class);
        view2131296330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cai_ll, "field 'caiLl' and method 'onViewClicked'");
        target.caiLl = Utils.castView(view, R.id.cai_ll, "field 'caiLl'", LinearLayout.class);
        view2131296307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are only looked up and typed. They get no listener, so they have no
        // tracking field.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
        target.commentEidt = Utils.findRequiredViewAsType(source, R.id.comment_eidt, "field 'commentEidt'", EditText.class);
        target.footCommentLl = Utils.findRequiredViewAsType(source, R.id.foot_comment_ll, "field 'footCommentLl'", LinearLayout.class);
        target.rootRrl = Utils.findRequiredViewAsType(source, R.id.root_rrl, "field 'rootRrl'", ResizeRelativeLayout.class);
        // The submit image is bound only for its click and has no field on the activity.
        // view2131296339 is its one reference here.
        view = Utils.findRequiredView(source, R.id.comment_submit_img, "method 'onViewClicked'");
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommunityPDetailActivity target = this.target;
        // Same once-only rule as the constructor pairing: the first call clears `target`, and any
        // further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout's views.
        target.statusBarView = null;
        target.myTitleview = null;
        target.detailTitleTv = null;
        target.userPhotoImg = null;
        target.userNameTv = null;
        target.releaseTimeTv = null;
        target.departmentTv = null;
        target.contentTv = null;
        target.nineGridLayout = null;
        target.commentNumberTv = null;
        target.praiseNumberTv = null;
        target.collectNumberTv = null;
        target.caiNumberTv = null;
        target.commentLl = null;
        target.praiseLl = null;
        target.collectLl = null;
        target.caiLl = null;
        target.mRecyclerview = null;
        target.recyclerViewFrame = null;
        target.commentEidt = null;
        target.footCommentLl = null;
        target.rootRrl = null;

        // Each tracked view is non-null here, because the constructor throws before finishing if
        // any lookup fails. Each listener is removed before its reference is cleared.
        view2131296744.setOnClickListener(null);
        view2131296744 = null;
        view2131296337.setOnClickListener(null);
        view2131296337 = null;
        view2131296561.setOnClickListener(null);
        view2131296561 = null;
        view2131296330.setOnClickListener(null);
        view2131296330 = null;
        view2131296307.setOnClickListener(null);
        view2131296307 = null;
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
    }
}
