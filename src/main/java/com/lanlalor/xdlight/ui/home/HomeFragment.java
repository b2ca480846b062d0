/*
 * Home screen: loads advertisements into an auto-playing banner and sends four entry labels to
 * their screens. onCreateView builds the views and listeners, and onViewCreated then calls
 * loadData. loadData posts the member id and uniqueCode, parses the response into adList and gives
 * the banner one image URL per ad. adList is shared by the load callback and the banner click
 * listener, so a banner index picks the ad at the same list index.
 */
package com.lanlalor.xdlight.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseFragment;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.notice.NoticeDetailActivity;
import com.lanlalor.xdlight.util.DataUtils;
import com.zj.view.BannerLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页：广告轮播和各功能入口
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView and used again by the load callback to set the image URLs.
     */
    BannerLayout banner;
    /**
     * Parsed ad rows, kept in the same order as the banner URLs. Each successful load clears and
     * refills it.
     */
    private ArrayList<HashMap<String, String>> adList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        banner = view.findViewById(R.id.banner);
        // Auto play starts before any URLs exist; the images arrive later through setViewUrls in
        // loadData.
        banner.startAutoPlay();
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), NoticeDetailActivity.class);
                intent.putExtra("flag", "2");
                // The position indexes adList directly. This works because loadData builds the URL
                // list from adList in the same order. The whole ad map goes to
                // NoticeDetailActivity as "data", together with flag "2".
                intent.putExtra("data", adList.get(position));
                startActivity(intent);
            }
        });
        view.findViewById(R.id.product_centre_tv).setOnClickListener(this);
        view.findViewById(R.id.new_product_tv).setOnClickListener(this);
        view.findViewById(R.id.history_model_tv).setOnClickListener(this);
        view.findViewById(R.id.community_tv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_centre_tv:// 产品搜索
            case R.id.new_product_tv:// 新品推荐
                // Both labels open ProductCentreActivity. is_new is true only for the new-product
                // label and false for product search.
                Intent intent = new Intent(getContext(), ProductCentreActivity.class);
                intent.putExtra("is_new", v.getId() == R.id.new_product_tv);
                startActivity(intent);
                break;
            case R.id.history_model_tv:// 老用户型号
                startActivity(new Intent(getContext(), HistoryModelActivity.class));
                break;
            case R.id.community_tv:// 星光社区
                startActivity(new Intent(getContext(), CommunityActivity.class));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, so banner is already assigned when the
        // response arrives.
        loadData();
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("member_no", UserInfoBean.getInstance().getId());
        params.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        RetrofitFactory.getInstence().API().advertisement(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        HashMap<String, String> map = DataUtils.parseDatas(t.getData());
                        // Clearing first stops repeated loads from piling up duplicate ads.
                        adList.clear();
                        DataUtils.parseList(map.get("advertisements"), adList);
                        ArrayList<String> urls = new ArrayList<>();
                        for (HashMap<String, String> ad : adList) {
                            // Each ad's AD_PIC value is appended to HttpConfig.BASE_URL. For
                            // example, AD_PIC "a.jpg" gives BASE_URL followed by "a.jpg".
                            urls.add(HttpConfig.BASE_URL + ad.get("AD_PIC"));
                        }
                        banner.setViewUrls(urls);
                    }
                });
    }
}
