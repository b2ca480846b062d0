/*
 * Builds the About screen and shows the app version from Utils.getVersionName. It fetches the
 * about data for the current user through the API, then fills the logo and the website, phone,
 * email and intro texts. These come from the first entry of the "about" list in the response. Two
 * protocol texts open TxtActivity, passing flag "1" for the service terms and "2" for the privacy
 * terms. Most view fields are filled by ButterKnife.bind; the two protocol texts are looked up by
 * hand.
 */
package com.lanlalor.xdlight.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.Utils;
import com.zj.util.GlideUtils;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class AboutActivity extends BaseActivity {
    ImageView logoImg;
    TextView httpAddressTv, mobileTv, emailTv, contentTv, protocolTv1, protocolTv2, appVerTv;
    TitleView myTitleview;
    private GlideUtils glideUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Fills every field listed in AboutActivity_ViewBinding, including appVerTv and
        // myTitleview, which are used on the next lines. It must run after setContentView so that
        // those views exist.
        ButterKnife.bind(this);
        // The protocol texts are not in the binding class, so they are found here by id.
        protocolTv1 = (TextView) findViewById(R.id.protocol_tv1);
        protocolTv2 = (TextView) findViewById(R.id.protocol_tv2);
        glideUtils = new GlideUtils(this);
        appVerTv.setText("示例应用" + " V" + Utils.getVersionName(this));
        // The request is only started here; the views are filled later, in onSuccess, while the
        // listeners below are set straight away.
        loadData();

        myTitleview.setLeftBtnClickListener(new backListener());
        protocolTv1.setOnClickListener(new View.OnClickListener() {//服务协议
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, TxtActivity.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
            }
        });
        protocolTv2.setOnClickListener(new View.OnClickListener() {//隐私协议
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, TxtActivity.class);
                intent.putExtra("flag", "2");
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {//关于-数据加载
        HashMap<String, String> params = new HashMap<>();
        // Both values come from the UserInfoBean singleton, so they reflect whichever user is
        // signed in at call time.
        params.put("member_no", UserInfoBean.getInstance().getId());//用户id
        params.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        RetrofitFactory.getInstence().API()
                .queryAbout(params)
                .compose(this.setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws JSONException {
                        // The data string is parsed into a map, and its "about" entry is parsed
                        // again as a list of maps.
                        HashMap<String, String> dataMap = DataUtils.parseDatas(t.getData());
                        ArrayList<HashMap<String, String>> list = new ArrayList<>();
                        DataUtils.parseList(dataMap.get("about"), list);
                        // Only the first entry of the list is used.
                        HashMap<String, String> map = list.get(0);

                        // The logo value is a path that is joined onto HttpConfig.BASE_URL to form
                        // the full image URL.
                        glideUtils.loadImage(HttpConfig.BASE_URL + map.get("logo"), logoImg);
                        httpAddressTv.setText(map.get("official_website"));
                        mobileTv.setText(map.get("official_phone"));
                        emailTv.setText(map.get("official_email"));
                        contentTv.setText(map.get("official_intro"));
                    }
                });
    }
}
