/*
 * Shows a gift to be exchanged for points, collects the recipient's details and submits the order.
 * onCreate reads the gift id, quantity, points per item, name and photo from the launching intent
 * and renders them. The bound submit click runs onViewClicked, which checks the form and posts a
 * request map. On success a reusable dialog offers two routes: continue exchanging, which closes
 * with flag "1", or view the order, which opens OrderDetailActivity and closes with flag "2" once
 * that screen returns.
 */
package com.lanlalor.xdlight.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltetra.utils.StringUtil;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.Utils;
import com.zj.dialog.TipsDialog;
import com.zj.util.GlideUtils;
import com.zj.view.TitleView;

import java.util.HashMap;

public class SubmitOrderActivity extends BaseActivity {
    TitleView myTitleview;
    EditText nameEdit;
    EditText phoneEdit;
    EditText addressEdit;
    EditText remarksEdit;
    ImageView ordersImg;
    TextView ordersNameTv;
    TextView integralTv;
    TextView numberTv;
    TextView totalTv;
    /**
     * Overwritten in onCreate by the "id" extra, so it becomes null, not empty, when the extra is
     * missing.
     */
    private String id = "";
    private GlideUtils glideUtils;
    /**
     * num and integral fall back to 0 when their extras are absent, which makes the shown and
     * submitted total 0.
     */
    private int num;
    private int integral;
    private TipsDialog tipsDialog;
    /**
     * Set only by a successful submit and read later by the dialog's view-order button.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_orders);
        // Binding must come after setContentView, because the bound views live in that layout.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        num = getIntent().getIntExtra("num", 0);
        integral = getIntent().getIntExtra("integral", 0);
        String shopName = getIntent().getStringExtra("shopName");
        String photo = getIntent().getStringExtra("photo");
        glideUtils = new GlideUtils(this);
        glideUtils.loadImage(photo, ordersImg);
        ordersNameTv.setText(shopName);
        integralTv.setText("兑换积分:" + integral + "/件");
        numberTv.setText("兑换数量：" + num);
        // The total is the int product of quantity and points per item: 3 items at 200 points show
        // 600. Very large values would wrap around silently.
        totalTv.setText("总计：" + (num * integral) + " 积分");
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    /**
     * Checks run in order (name, phone, address, then phone format) and only the first failure
     * shows a message. The remark may stay empty.
     */
    public void onViewClicked() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String remark = remarksEdit.getText().toString().trim();
        if (StringUtil.isNull(name)) {
            showTxt("请输入收件人");
        } else if (StringUtil.isNull(phone)) {
            showTxt("请输入联系电话");
        } else if (StringUtil.isNull(address)) {
            showTxt("请输入收件地址");
        } else if (!Utils.checkPhone(phone)) {
            showTxt("手机号码不正确");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("member_no", UserInfoBean.getInstance().getId());
            map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
            map.put("gift_id", id);//	兑换礼品ID
            map.put("gift_num", String.valueOf(num));//	礼品数量
            // Recomputed the same way as the displayed total, so the server gets the figure the
            // user saw.
            map.put("need_integral", String.valueOf((num * integral)));//	所需兑换总积分
            map.put("receiver_name", name);//	收货人姓名
            map.put("phone", phone);//	收货人电话
            map.put("adress", address);//	收货地址
            map.put("remark", remark);//	备注
            RetrofitFactory.getInstence().API().submitOrder(map)
                    .compose(this.<String>setThread())
                    .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                            // The response data is parsed into a map. "order_id" is kept to open
                            // the details screen, and "order_no" is only shown in the dialog text.
                            HashMap<String, String> dataMap = DataUtils.parseDatas(resultBean.getData());
                            orderId = dataMap.get("order_id");
                            // The dialog is built once and reused. Its listeners are set again on
                            // every success, so each button acts on the latest order.
                            if (tipsDialog == null) {
                                tipsDialog = new TipsDialog(SubmitOrderActivity.this);
                            }
                            tipsDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    // RESULT_OK with flag "1" is returned after choosing to keep
                                    // exchanging.
                                    setResult(RESULT_OK, new Intent().putExtra("flag", "1"));
                                    finish();
                                }
                            });
                            tipsDialog.setOnCancelClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    Intent intent = new Intent(SubmitOrderActivity.this, OrderDetailActivity.class);
                                    intent.putExtra("id", orderId);
                                    // Request code 1. The reply is handled in onActivityResult.
                                    startActivityForResult(intent, 1);
                                }
                            });
                            tipsDialog.setTitle("温馨提示");
                            tipsDialog.setCancelTxt("查看订单");
                            tipsDialog.setConfirmTxt("继续兑换");
                            tipsDialog.setContent("您的订单已经提交，订单号" + dataMap.get("order_no") + "请关注订单详情");
                            tipsDialog.show();
                        }
                    });
        }
    }

    /**
     * Ignores requestCode, resultCode and data: any return from a started screen ends this one
     * with RESULT_OK and flag "2".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK, new Intent().putExtra("flag", "2"));
        finish();
    }

}
