/*
 * Loads one order by the id extra and fills the detail screen's text views. loadData posts the
 * member id, uniqueCode and order_id, unwraps the nested "order" object, and writes each field
 * with a label prefix. processing_statuss is used as an index into STATUS.
 */
package com.lanlalor.xdlight.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.util.DataUtils;
import com.zj.view.TitleView;

import java.util.HashMap;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Status labels indexed by processing_statuss: 0 is not shipped, 1 is shipped, 2 is completed.
     */
    private static final String[] STATUS = {"未发货", "已发货", "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        TitleView myTitleview = (TitleView) findViewById(R.id.my_titleview);
        myTitleview.setLeftBtnClickListener(new backListener());
        loadData();
    }

    @Override
    public void loadData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("member_no", UserInfoBean.getInstance().getId());
        data.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        // The order id comes from the "id" string extra of the starting intent.
        data.put("order_id", getIntent().getStringExtra("id"));
        RetrofitFactory.getInstence().API().queryOrderDetail(data)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // The response data is parsed twice: first for the outer map, then its
                        // "order" value for the order fields.
                        HashMap<String, String> order = DataUtils.parseDatas(DataUtils.parseDatas(t.getData()).get("order"));
                        // A value of "1" selects STATUS[1], shipped. A non-numeric or absent value
                        // makes parseInt throw, and none of the text views below are set.
                        int status = Integer.parseInt(order.get("processing_statuss"));
                        setText(R.id.orders_number, "订单号：" + order.get("orders_no"));
                        setText(R.id.status_tv, STATUS[status]);
                        setText(R.id.time_tv, "下单时间：" + order.get("orders_time"));
                        setText(R.id.gift_name_tv, order.get("gift_name"));
                        setText(R.id.number_tv, "数量：" + order.get("number"));
                        setText(R.id.integral_tv, "积分：" + order.get("need_integral"));
                        setText(R.id.receiver_tv, "收件人：" + order.get("receiver_name"));
                        setText(R.id.phone_tv, "联系电话：" + order.get("phone"));
                        setText(R.id.address_tv, "收件地址：" + order.get("adress"));
                    }
                });
    }

    /**
     * Looks the view up by id on each call and sets its text. Each id passed must be a TextView in
     * this layout.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
