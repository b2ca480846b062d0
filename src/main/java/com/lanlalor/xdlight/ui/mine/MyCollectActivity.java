/*
 * Shows the member's collection menu. On creation it asks the server which collection modules the
 * member has, shows one row for each module present and hides the rest. Tapping a visible row
 * opens the matching list screen. Views are bound before loadData runs, because the response
 * handler writes to the rows.
 */
package com.lanlalor.xdlight.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.home.CommunityPostActivity;
import com.lanlalor.xdlight.ui.home.ProductTypeActivity;
import com.zj.view.TitleView;

import java.util.HashMap;

public class MyCollectActivity extends BaseActivity {

  @BindView(R.id.my_titleview)
  TitleView myTitleview;
  @BindView(R.id.item_ll1)
  LinearLayout itemLl1;
  @BindView(R.id.item_ll2)
  LinearLayout itemLl2;
  @BindView(R.id.item_ll3)
  LinearLayout itemLl3;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_collect);
    // Must come before loadData and the title listener, which both use the bound fields.
    ButterKnife.bind(this);
    loadData();
    myTitleview.setLeftBtnClickListener(new backListener());
  }

  @Override
  public void loadData() {
    HashMap<String, String> map = new HashMap<>();
    map.put("member_no", UserInfoBean.getInstance().getId());
    map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
    RetrofitFactory.getInstence().API().queryMemberCollectModule(map).
            compose(setThread()).
            subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
              @Override
              protected void onSuccess(ResultBean<String> t) throws Exception {
                // A plain substring test on the raw response string: any occurrence of the key
                // shows the row, whatever the data's structure. For example, data containing only
                // COLLECT_POST shows just the third row.
                if (t.getData().contains("COLLECT_ANNOUNCEMENT")) {
                  itemLl1.setVisibility(View.VISIBLE);
                } else {
                  itemLl1.setVisibility(View.GONE);
                }
                if (t.getData().contains("COLLECT_PRODUCT")) {
                  itemLl2.setVisibility(View.VISIBLE);
                } else {
                  itemLl2.setVisibility(View.GONE);
                }
                if (t.getData().contains("COLLECT_POST")) {
                  itemLl3.setVisibility(View.VISIBLE);
                } else {
                  itemLl3.setVisibility(View.GONE);
                }
              }
            });
  }

  @OnClick({R.id.item_ll1, R.id.item_ll2, R.id.item_ll3})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.item_ll1:
        startActivity(new Intent(this, CollectNoticeActivity.class));
        break;
      case R.id.item_ll2:
        // Products reuse ProductTypeActivity with type "4" and a fixed title.
        Intent productIntent = new Intent(this, ProductTypeActivity.class);
        productIntent.putExtra("type", "4");
        productIntent.putExtra("name", "产品");
        startActivity(productIntent);
        break;
      case R.id.item_ll3:
        // Collected posts reuse CommunityPostActivity with flag "2"; MineFragment opens the same
        // screen with flag "3" and its own title.
        Intent intent = new Intent(this, CommunityPostActivity.class);
        intent.putExtra("flag", "2");
        intent.putExtra("name", "示例社区");
        startActivity(intent);
        break;
    }
  }
}
