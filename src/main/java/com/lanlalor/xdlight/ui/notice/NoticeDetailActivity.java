/*
 * Shows one notice or ad detail in a WebView, chosen by the "flag" extra. With flag "1" it fetches
 * an announcement by id, shows its title and time, offers a collect toggle, and marks the notice
 * read when the server flags it new. With flag "2" it renders an ad passed in as a map and offers
 * sharing. The title bar's right button collects or shares according to the same flag, and read
 * and collect outcomes build up in one result Intent that goes back to the caller through
 * setResult.
 */
package com.lanlalor.xdlight.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.zj.util.Constants;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.Utils;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeDetailActivity extends BaseActivity {

    TitleView myTitleview;
    WebView mWebView;
    TextView noticeTitleTv;
    TextView timeTv;
    ImageView img;

    /**
     * flag picks the mode; any value other than "1" or "2" loads nothing and leaves the right
     * button doing nothing.
     */
    private String flag = "";
    private String id = "";
    private String shareContent = "";
    // One result for both changes, so a collect toggle keeps the read mark.
    private Intent result = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_notice);
        ButterKnife.bind(this);
        initWeb();
        flag = getIntent().getStringExtra("flag");
        if ("1".equals(flag)) {
            // 0 is a fully transparent color, so the page background shows through the WebView.
            mWebView.setBackgroundColor(0);
            id = getIntent().getStringExtra("id");
            myTitleview.setRightBtnBg(R.mipmap.ico_collect_off);
            noticeTitleTv.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.VISIBLE);
            loadData();
        } else if ("2".equals(flag)) {
            // In ad mode the content arrives whole in the "data" extra, so no request is made; id
            // is kept only to build the share link.
            HashMap<String,String> hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("data");
            id = hashMap.get("id");
            myTitleview.setRightBtnBg(R.mipmap.ico_white_share);
            shareContent = hashMap.get("AD_TITLE");
            loadWebViewData(hashMap.get("AD_CONTENT"));
        }

        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(flag)) {
                    setIsCollect();
                } else if ("2".equals(flag)) {
                    // For example, id "12" shares HTTP_SHARE_NOTICE followed by "12", and that one
                    // URL serves as both the title link and the page link.
                    String url = HttpConfig.HTTP_SHARE_NOTICE + id;
                    showShare("详情",shareContent, Constants.getAppDir()+"logo.png",url,url);
                }
            }
        });

    }

    private void initWeb() {
        // Scripts inside the notice HTML run because JavaScript is enabled here.
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void loadData() {
        HashMap<String,String> map = new HashMap<>();
        // The request carries the signed-in user's member id and unique code from the UserInfoBean
        // singleton, together with the notice id.
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode",UserInfoBean.getInstance().getUniqueCode());
        map.put("announcements_id",id);
        RetrofitFactory.getInstence().API().annDetail(map)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this,getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The response data is a map whose "announcements" entry is a list, and
                        // only the first entry of that list is used.
                        HashMap<String,String> allMap = DataUtils.parseDatas(resultBean.getData());
                        ArrayList<HashMap<String,String>> list = new ArrayList<>();
                        DataUtils.parseList(allMap.get("announcements"),list);
                        HashMap<String,String> item  = list.get(0);

                        if ("1".equals(item.get("is_collect"))) {
                            myTitleview.setRightBtnBg(R.mipmap.ico_collect_on);
                        } else {
                            myTitleview.setRightBtnBg(R.mipmap.ico_collect_off);
                        }
                        noticeTitleTv.setText(item.get("announcement_title"));
                        timeTv.setText(item.get("create_time"));
                        loadWebViewData(item.get("announcement_content"));

                        // The read call is made only for notices the server marks as new, and only
                        // after the content is shown.
                        if ("1".equals(Utils.getValue(item.get("isNew")))) {
                            setIsRead();
                        }
                    }
                });
    }

    //阅读
    private void setIsRead() {
        HashMap<String,String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode",UserInfoBean.getInstance().getUniqueCode());
        map.put("announcements_id",id);
        RetrofitFactory.getInstence().API().setIsRead(map)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(null,getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // is_new "0" tells the caller the notice is now read, and RESULT_OK is set
                        // at once so that leaving the screen later still reports it.
                        result.putExtra("is_new","0");
                        setResult(RESULT_OK, result);
                    }
                });
    }

    //收藏
    private void setIsCollect() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        map.put("post_id", id);
        map.put("module", "COLLECT_ANNOUNCEMENT");
        RetrofitFactory.getInstence().API().praiseOrCollectPost(map)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        HashMap<String, String> allMap = DataUtils.parseDatas(resultBean.getData());
                        // A "result" of "0" means the toggle left the notice uncollected, and any
                        // other value is treated as collected.
                        if ("0".equals(allMap.get("result"))) {
                            myTitleview.setRightBtnBg(R.mipmap.ico_collect_off);
                            result.putExtra("is_collect","0");
                            setResult(RESULT_OK, result);
                        } else {
                            myTitleview.setRightBtnBg(R.mipmap.ico_collect_on);
                            // The notice is collected again, so only a read mark is left for the
                            // caller.
                            result.removeExtra("is_collect");
                            // Example: a new notice is read (is_new set), uncollected, then
                            // collected again. is_collect is removed, and RESULT_OK stays because
                            // is_new is present; without the read mark, the same final collect
                            // ends in RESULT_CANCELED.
                            setResult(result.hasExtra("is_new") ? RESULT_OK : RESULT_CANCELED, result);
                        }
                    }
                });
    }

    private void loadWebViewData(String content) {
        content = Utils.getValue(content);
        // The content is loaded as inline HTML text with UTF-8 encoding rather than fetched from a
        // URL.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    private void showShare(String title, String description, String uri, String qZoneTitleUrl, String sharedUrl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // In this screen's only call, the title link and the page link are the same notice share
        // URL.
        oks.setTitle(title);
        oks.setTitleUrl(qZoneTitleUrl);
        oks.setText(description);
        oks.setImagePath(uri);//确保SDcard下面存在此张图片
        oks.setUrl(sharedUrl);
        oks.setComment("");
        // 启动分享GUI
        oks.show(this);
    }


}
