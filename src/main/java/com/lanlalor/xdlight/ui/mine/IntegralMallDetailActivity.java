/*
 * Shows one gift's images, name, unit cost and description with the member's point balance. It
 * lets the user pick a quantity the balance can cover and hands the choice to SubmitOrderActivity.
 * onCreate reads the gift id and photo URL from the intent, starts the banner and requests the
 * detail. The chosen quantity lives only in numTv's text, and the plus and minus buttons recompute
 * the total cost from it and the unit cost. The order screen's result either reloads the detail or
 * closes this screen.
 */
package com.lanlalor.xdlight.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltetra.utils.StringUtil;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.util.DataUtils;
import com.zj.view.BannerLayout;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述:积分商品详情
 */
public class IntegralMallDetailActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.banner)
    BannerLayout banner;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.unit_tv)
    TextView unitTv;//单位积分
    @BindView(R.id.my_integral_tv)
    TextView myIntegralTv;
    @BindView(R.id.description_goods_tv)
    TextView descriptionGoodsTv;
    @BindView(R.id.inventory_tv)
    TextView inventoryTv;
    @BindView(R.id.consumption_integra_tv)
    TextView consumptionIntegraTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.order_commit_btn)
    Button orderCommitBtn;
    @BindView(R.id.add_btn)
    Button addBtn;
    @BindView(R.id.subtract_btn)
    Button subtractBtn;
    /**
     * gift_id from the launching intent. It is sent with the detail request and forwarded to the
     * order screen.
     */
    private String id = "";
    /**
     * Member's point balance, taken from member_integration. It caps how far add_btn can raise the
     * quantity.
     */
    private int allIntegral;//总积分
    /**
     * Points per single item, taken from integration_number.
     */
    private int consumptionIntegral;//消耗积分
    /**
     * Image URL received from the list screen and only passed on to the order screen.
     */
    private String photo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall_deatil);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        photo = getIntent().getStringExtra("photo");

        initBanner();
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    private void initBanner() {
        banner.startAutoPlay();
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("member_no", UserInfoBean.getInstance().getId());
        data.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        data.put("gift_id", id);
        RetrofitFactory.getInstence().API().queryGiftDetail(data)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // Every successful load resets the quantity and total cost to 0, so a
                        // reload after an order starts fresh.
                        numTv.setText("0");
                        HashMap<String, String> dataMap = DataUtils.parseDatas(t.getData());
                        ArrayList<HashMap<String, String>> imageList = new ArrayList<>();
                        // Each entry of "gift" contributes one banner image, built from its
                        // gift_pic path with BASE_URL prefixed.
                        DataUtils.parseList(dataMap.get("gift"), imageList);
                        ArrayList<String> imgUrlList = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            HashMap<String, String> imageHashMap = imageList.get(i);
                            imgUrlList.add(HttpConfig.BASE_URL + imageHashMap.get("gift_pic"));
                        }
                        banner.setViewUrls(imgUrlList);
                        ArrayList<HashMap<String, String>> list = new ArrayList<>();
                        // The same array is parsed again, and its first entry supplies the name,
                        // unit cost and description.
                        DataUtils.parseList(dataMap.get("gift"), list);

                        HashMap<String, String> map = list.get(0);
                        allIntegral = StringUtil.stringToInt(dataMap.get("member_integration"));
                        consumptionIntegral = StringUtil.stringToInt(map.get("integration_number"));
                        shopNameTv.setText(map.get("gift_name"));
                        // For example, a unit cost of 50 shows as "50/件".
                        unitTv.setText(consumptionIntegral + "/件");
                        myIntegralTv.setText(String.valueOf(allIntegral));
                        consumptionIntegraTv.setText("0");
                        descriptionGoodsTv.setText(map.get("gift_description"));
                    }
                });
    }

    @OnClick({R.id.subtract_btn, R.id.add_btn, R.id.order_commit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subtract_btn:
                // The quantity is read back from numTv and stops at 0. For example, 3 at unit cost
                // 50 becomes 2 with a total of 100.
                int num = StringUtil.stringToInt(numTv.getText().toString());
                if (num == 0) return;
                num--;
                int consumption = num * consumptionIntegral;
                numTv.setText(String.valueOf(num));
                consumptionIntegraTv.setText(String.valueOf(consumption));
                break;
            case R.id.add_btn:
                // Trial increment checked against the balance. With a balance of 120 and unit cost
                // 50, going to 2 costs 100 and is accepted, but going to 3 costs 150, so the count
                // stays and a warning appears.
                int n = StringUtil.stringToInt(numTv.getText().toString());
                n++;
                int count = n * consumptionIntegral;//消耗积分总共数量
                if (allIntegral >= count) {
                    numTv.setText(String.valueOf(n));
                    consumptionIntegraTv.setText(String.valueOf(count));
                } else
                    showTxt("亲，您的积分不够哦");
                break;
            case R.id.order_commit_btn:
                int number = StringUtil.stringToInt(numTv.getText().toString());
                // Only a non-zero quantity proceeds. Request code 1 brings the order screen's
                // answer back to onActivityResult.
                if (number != 0) {
                    Intent intent = new Intent(this, SubmitOrderActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("num", StringUtil.stringToInt(numTv.getText().toString()));
                    intent.putExtra("integral", consumptionIntegral);
                    intent.putExtra("shopName", shopNameTv.getText().toString());
                    intent.putExtra("photo", photo);
                    startActivityForResult(intent, 1);
                } else
                    showTxt("请选择兑换数量");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Flag "1" reloads the detail, which refreshes the balance and
        // resets the quantity, and flag "2" closes this screen; any other flag does nothing.
        if (resultCode == Activity.RESULT_OK) {
            String flag = data.getStringExtra("flag");
            if ("1".equals(flag)) {
                loadData();
            } else if ("2".equals(flag)) {
                finish();
            }
        }
    }
}
