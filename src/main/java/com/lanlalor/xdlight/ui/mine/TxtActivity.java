/*
 * Shows an agreement page whose title and text are chosen by the "flag" extra: "1" selects the
 * service agreement and "2" the privacy agreement.
 */
package com.lanlalor.xdlight.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.zj.view.TitleView;

public class TxtActivity extends BaseActivity {

    private TitleView myTitleView;
    private TextView contentTV;
    /**
     * Replaced in onCreate by the extra. If the extra is missing the value is null and neither
     * branch runs, so the layout's own text stays.
     */
    private String flag = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txt);
        myTitleView = (TitleView) findViewById(R.id.my_titleview);
        contentTV = (TextView) findViewById(R.id.content_tv);
        flag = getIntent().getStringExtra("flag");
        // Calling equals on the literal keeps this safe when flag is null.
        if ("1".equals(flag)) {
            myTitleView.setTitleText("服务协议");
            contentTV.setText(R.string.txt1);
        } else if ("2".equals(flag)) {
            myTitleView.setTitleText("隐私协议");
            contentTV.setText(R.string.txt2);
        }
        myTitleView.setLeftBtnClickListener(new backListener());
    }
}
