/*
 * Shows the product list fragment for returning users' old models and offers a search entry from
 * the title bar. onCreate sets the layout and wires both title buttons. On a fresh start only, it
 * then adds a ProductFragment with position 2 into R.id.main.
 */
package com.lanlalor.xdlight.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.zj.view.TitleView;

/**
 * 老用户型号：旧用户类别列表，搜索旧用户型号
 */
public class HistoryModelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_model);
        TitleView myTitleview = (TitleView) findViewById(R.id.my_titleview);
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HistoryModelActivity.this, InventorySearchActivity.class);
                // InventorySearchActivity receives flag "4"; how it uses that value is decided in
                // that class.
                intent.putExtra("flag", "4");
                startActivity(intent);
            }
        });
        // When the activity is recreated, the fragment manager restores the fragment it already
        // had. Adding it again would stack a second copy in R.id.main.
        if (savedInstanceState == null) {
            ProductFragment fragment = new ProductFragment();
            Bundle bundle = new Bundle();
            // ProductFragment reads this position from its arguments.
            bundle.putInt("position", 2);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.main, fragment).commit();
        }
    }
}
