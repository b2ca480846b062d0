/*
 * Builds the profile tab and fetches the member's summary from the server to fill the avatar,
 * mobile number, points and unread-message badge. The inflated layout is cached across view
 * recreations, and ten rows are wired to one click dispatcher. The first fetch runs when the tab
 * first becomes visible with a view present; later fetches run from onActivityResult when the
 * messages or complaint screens return OK. The profile screen returns with request code 1 and only
 * rereads the local user singleton. The individual_platform value stored by a fetch is handed to
 * the platform screen on click.
 */
package com.lanlalor.xdlight.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseFragment;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.common.LoginActivity;
import com.lanlalor.xdlight.ui.home.CommunityPostActivity;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.Utils;
import com.zj.base.ActivityManager;
import com.zj.dialog.TipsDialog;
import com.zj.util.GlideUtils;

import java.util.HashMap;

public class MineFragment extends BaseFragment {

    private TextView user_mobile_txt, user_integral_text;

    private ImageView my_news_img, suggestion_new_img, user_photo_img;

    private RelativeLayout setting_rl, my_news_rl, my_posts_rl,
            my_buygift_rl, cancle_login_rl, integral_mall_rl, my_collection_rl,
            user_message_rl, personal_platform_rl, complaint_suggestion_rl;

    private GlideUtils glideUtils;
    private TipsDialog tipsDialog;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated only once per fragment
     * instance.
     */
    private View view;
    /**
     * True until the first visibility-triggered load; loadData also reads it to decide whether to
     * give BaseObserver a context.
     */
    private boolean isFirst = true;
    /**
     * Filled from the last successful member query; it stays empty if the platform row is tapped
     * before any load has succeeded.
     */
    private String individual_platform = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates with a null parent. Later calls detach the cached view from its
        // old parent first, because Android refuses to attach a view that already has one.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mine, null);
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null)
                viewGroup.removeView(view);

        }
        return view;
    }

    /**
     * Runs after each onCreateView, including when the cached view is returned, so the lookups and
     * listeners are simply reassigned to the same views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user_mobile_txt = view.findViewById(R.id.user_mobile_txt);            //用户手机号
        user_integral_text = view.findViewById(R.id.user_integral_text);    //用户积分
        my_news_img = view.findViewById(R.id.my_news_img);                  //我的消息状态
        suggestion_new_img = view.findViewById(R.id.suggestion_new_img);    //我的投诉状态
        user_photo_img = view.findViewById(R.id.user_photo_img);                //用户头像

        setting_rl = view.findViewById(R.id.setting_rl);
        my_news_rl = view.findViewById(R.id.my_news_rl);
        my_posts_rl = view.findViewById(R.id.my_posts_rl);
        my_buygift_rl = view.findViewById(R.id.my_buygift_rl);
        cancle_login_rl = view.findViewById(R.id.cancle_login_rl);
        integral_mall_rl = view.findViewById(R.id.integral_mall_rl);
        my_collection_rl = view.findViewById(R.id.my_collection_rl);
        user_message_rl = view.findViewById(R.id.user_message_rl);
        personal_platform_rl = view.findViewById(R.id.personal_platform_rl);
        complaint_suggestion_rl = view.findViewById(R.id.complaint_suggestion_rl);

        glideUtils = new GlideUtils(getContext());

        // Each of the ten rows gets a separate instance of the same dispatcher, which switches on
        // the clicked view's id.
        setting_rl.setOnClickListener(new mOnClickListener());
        my_news_rl.setOnClickListener(new mOnClickListener());
        my_posts_rl.setOnClickListener(new mOnClickListener());
        cancle_login_rl.setOnClickListener(new mOnClickListener());
        integral_mall_rl.setOnClickListener(new mOnClickListener());
        my_collection_rl.setOnClickListener(new mOnClickListener());
        user_message_rl.setOnClickListener(new mOnClickListener());
        personal_platform_rl.setOnClickListener(new mOnClickListener());
        complaint_suggestion_rl.setOnClickListener(new mOnClickListener());
        my_buygift_rl.setOnClickListener(new mOnClickListener());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, so a visibility hint that arrives that early is
        // ignored and the load waits for a later hint. isFirst is cleared only after loadData has
        // read it as true.
        if (isFirst && getView() != null) {
            if (isVisibleToUser) {
                loadData();
                isFirst = false;
            }
        }
    }

    @Override
    public void loadData() {

        // Both request values come from the UserInfoBean singleton, so the query reflects whoever
        // is currently logged in.
        HashMap<String, String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        RetrofitFactory.getInstence().API().queryMemberInfo(map).
                compose(setThread()).
                subscribe(new BaseObserver<String>(isFirst ? getContext() : null, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        HashMap<String, String> map = DataUtils.parseDatas(t.getData());

                        // Only an exact "1" from Utils.getValue on is_read shows the unread badge;
                        // any other value hides it.
                        if ("1".equals(Utils.getValue(map.get("is_read")))) {
                            my_news_img.setVisibility(View.VISIBLE);
                        } else {
                            my_news_img.setVisibility(View.GONE);
                        }
                        individual_platform = map.get("individual_platform");

                        // member_info is treated as a one-element array, so every square bracket
                        // is stripped before it is parsed as a single object. For example, [{a:1}]
                        // becomes {a:1}.
                        HashMap<String, String> memberInfo = DataUtils.parseDatas(map.get("member_info").replace("[", "").replace("]", ""));
                        // head_pic is a relative path joined to HttpConfig.BASE_URL, unlike the
                        // head URL read from the singleton in onActivityResult.
                        glideUtils.loadHead(HttpConfig.BASE_URL + memberInfo.get("head_pic"), user_photo_img);
                        user_mobile_txt.setText(memberInfo.get("member_mobile"));
                        user_integral_text.setText("积分：" + memberInfo.get("member_integration"));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns refresh anything. Code 1 is the profile screen and rereads the
        // singleton without a network call; codes 2 and 3 are the messages and complaint screens
        // and refetch from the server.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1) {
                glideUtils.loadHead(UserInfoBean.getInstance().getHeadUrl(), user_photo_img);
                user_mobile_txt.setText(UserInfoBean.getInstance().getMobile());
            } else if (requestCode == 2 || requestCode == 3) {
                loadData();
            }
        }
    }

    /**
     * One instance per row; the intent field is overwritten on each click and is not used by the
     * logout case.
     */
    private class mOnClickListener implements View.OnClickListener {
        Intent intent = null;

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.setting_rl:
                    //设置
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.my_news_rl:
                    //消息
                    intent = new Intent(getActivity(), MyMessageActivity.class);
                    startActivityForResult(intent, 2);
                    break;
                case R.id.my_posts_rl:
                    //我的帖子
                    intent = new Intent(getActivity(), CommunityPostActivity.class);
                    // Opens CommunityPostActivity with flag "3" and this title; the collection
                    // screen opens the same activity with flag "2".
                    intent.putExtra("flag", "3");
                    intent.putExtra("name", "我的帖子");
                    startActivity(intent);
                    break;
                case R.id.my_buygift_rl:
                    //我买的礼
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    startActivity(intent);
                    break;
                case R.id.cancle_login_rl:
                    //退出登录
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(getContext());
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            // User data is cleared and the tracked activities are finished before
                            // the login screen starts; LoginActivity receives flag "1".
                            UserInfoBean.getInstance().clear();
                            ActivityManager.getScreenManager().finishAllActivity();
                            Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                            loginIntent.putExtra("flag", "1");
                            startActivity(loginIntent);
                        }
                    });
                    tipsDialog.setContent("是否要退出登录");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    break;
                case R.id.integral_mall_rl:
                    //积分商城
                    intent = new Intent(getActivity(), IntegralMallActivity.class);
                    startActivity(intent);
                    break;
                case R.id.my_collection_rl:
                    //我的收藏
                    intent = new Intent(getActivity(), MyCollectActivity.class);
                    startActivity(intent);
                    break;
                case R.id.user_message_rl:
                    //用户详情
                    intent = new Intent(getActivity(), UserInfoActivity.class);
                    intent.putExtra("id", UserInfoBean.getInstance().getId());
                    // Request code 1 makes onActivityResult refresh the avatar and mobile number
                    // from the singleton on return.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.personal_platform_rl:
                    //个人平台
                    intent = new Intent(getActivity(), PersonalPlatformActivity.class);
                    intent.putExtra("individual_platform", individual_platform);
                    startActivity(intent);
                    break;
                case R.id.complaint_suggestion_rl:
                    //投诉及建议
                    intent = new Intent(getActivity(), ComplainSuggestActivity.class);
                    // Request code 3 triggers a full loadData on an OK return, the same as the
                    // messages screen's code 2.
                    startActivityForResult(intent, 3);
                    break;
            }
        }
    }
}
