/*
 * Collects free-text feedback. The title bar's right button checks that the trimmed text is
 * non-empty and shows a prompt if it is empty; otherwise submit() posts the text with the member's
 * id and unique code. Only a successful response shows the server's message and closes the screen,
 * so on failure the typed text stays.
 */
package com.lanlalor.xdlight.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.zj.view.TitleView;

import java.util.HashMap;

import org.json.JSONException;

public class MyFeedBackActivity extends BaseActivity {

  @BindView(R.id.my_titleview)
  TitleView myTitleview;
  @BindView(R.id.content_edit)
  EditText contentEdit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_feed_back);
    ButterKnife.bind(this);
    myTitleview.setLeftBtnClickListener(new backListener());
    myTitleview.setRightBtnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Whitespace-only input counts as empty; for example, three spaces trim to length 0 and
        // nothing is sent.
        if (contentEdit.getText().toString().trim().length() == 0) {
          showTxt("请输入反馈内容");
        } else {
          submit();
        }
      }
    });
  }

  private void submit() {
    HashMap<String, String> map = new HashMap<>();
    map.put("member_no", UserInfoBean.getInstance().getId());
    map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
    // The same trimmed text checked in onCreate is sent, so leading and trailing spaces never
    // reach the server.
    map.put("content", contentEdit.getText().toString().trim());
    RetrofitFactory.getInstence().API().setFeedback(map).
            compose(setThread()).
            subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
              @Override
              protected void onSuccess(ResultBean<String> t) throws JSONException {
                showTxt(t.getMsg());
                finish();
              }
            });
  }
}
