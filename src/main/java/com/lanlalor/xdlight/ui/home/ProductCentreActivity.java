/*
 * Hosts two product pages in a pager driven by a tab bar, titled by the is_new extra, with a
 * title-bar button that opens InventorySearchActivity. Each page is a ProductFragment given
 * is_new, its position and the default tab. On every tab change the pager moves, the selected
 * fragment gets call(1, true) and each other fragment gets call(1, false).
 */
package com.lanlalor.xdlight.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltetra.view.base.CustomViewPager;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.base.BaseFragment;
import com.lanlalor.xdlight.ui.adapter.MainFragmentPagerAdapter;
import com.zj.view.TitleView;

import java.util.ArrayList;

public class ProductCentreActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.custom_viewpager)
    CustomViewPager customViewpager;

    private boolean isNew;
    private ArrayList<BaseFragment> fragmentList;
    /**
     * Index of the tab and page shown first; it is also passed to each fragment.
     */
    private int defaultSelect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_centre);
        ButterKnife.bind(this);

        isNew = getIntent().getBooleanExtra("is_new", false);
        if (!isNew) {
            myTitleview.setTitleText("产品搜索");
        } else {
            myTitleview.setTitleText("新品推荐");
        }
        fragmentList = new ArrayList<>();
        // Two pages at positions 0 and 1; onTabSelected uses a tab's position directly as the page
        // index.
        for (int i = 0; i < 2; i++) {
            fragmentList.add(getFragment(i, defaultSelect));
        }

        // A limit of 3 is above the page count, so neither page is dropped when off screen.
        customViewpager.setOffscreenPageLimit(3);
        customViewpager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        customViewpager.setIsSlide(false);
        // The initial tab is selected before the listener is attached, so onTabSelected does not
        // fire for it; the default fragment is notified by hand two lines below instead.
        tablayout.getTabAt(defaultSelect).select();
        customViewpager.setCurrentItem(defaultSelect);
        fragmentList.get(defaultSelect).call(1, true);
        tablayout.addOnTabSelectedListener(this);

        myTitleview.setLeftBtnClickListener(new BaseActivity.backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductCentreActivity.this, InventorySearchActivity.class);
                // Flag "1" makes the search screen use get07_search_model with no category or
                // space filter, and is_new is passed through.
                intent.putExtra("flag", "1");
                intent.putExtra("is_new", isNew);
                startActivity(intent);
            }
        });
    }

    /**
     * Packs is_new, position and defaultSelect into the fragment's arguments bundle.
     */
    private BaseFragment getFragment(int position, int defaultSelect) {
        ProductFragment fragment = new ProductFragment();
        Bundle bundle = new Bundle();//传递参数
        bundle.putBoolean("is_new", isNew);
        bundle.putInt("position", position);
        bundle.putInt("defaultSelect", defaultSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        customViewpager.setCurrentItem(position);
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == position)
                fragmentList.get(i).call(1, true);
            else
                fragmentList.get(i).call(1, false);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
