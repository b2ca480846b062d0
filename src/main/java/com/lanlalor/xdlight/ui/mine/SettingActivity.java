/*
 * Settings screen with two rows, about and feedback. Both rows share one click handler, which
 * opens AboutActivity or MyFeedBackActivity depending on the tapped row.
 */
package com.lanlalor.xdlight.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.zj.view.TitleView;

/**
 * 设置：关于我们、意见反馈
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TitleView) findViewById(R.id.my_titleview)).setLeftBtnClickListener(new backListener());
        findViewById(R.id.about_rl).setOnClickListener(this);
        findViewById(R.id.feedback_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only about_rl and feedback_rl get this listener. about_rl opens AboutActivity, and any
        // other id, meaning feedback_rl, opens MyFeedBackActivity.
        startActivity(new Intent(this, v.getId() == R.id.about_rl ? AboutActivity.class : MyFeedBackActivity.class));
    }
}
