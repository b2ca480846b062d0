/*
 * Hosts four tab pages (home, notice, feedback, mine) in a CustomViewPager with a TabLayout. Tab
 * and page are kept in step both ways: a page change moves the tab through
 * TabLayoutOnPageChangeListener, and a tab selection jumps the pager without animation. Fragments
 * report back through call, which here updates the notice tab's unread count.
 */
package com.lanlalor.xdlight.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.base.BaseFragment;
import com.lanlalor.xdlight.ui.adapter.MainFragmentPagerAdapter;
import com.lanlalor.xdlight.ui.feedback.FeedbackFragment;
import com.lanlalor.xdlight.ui.home.HomeFragment;
import com.lanlalor.xdlight.ui.mine.MineFragment;
import com.lanlalor.xdlight.ui.notice.NoticeFragment;
import com.teltetra.fg.ICallListener;
import com.teltetra.view.base.CustomViewPager;

import java.util.ArrayList;

/**
 * 首页：首页、公告、反馈、我的
 */
public class MainActivity extends BaseActivity implements ICallListener, TabLayout.OnTabSelectedListener {
    CustomViewPager customViewpager;
    TabLayout tablayout;

    /**
     * fragmentList and titleList are filled in the same order, so index i in one matches tab i and
     * page i.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        customViewpager = (CustomViewPager) findViewById(R.id.custom_viewpager);
        tablayout = (TabLayout) findViewById(R.id.tablayout);

        fragmentList.add(new HomeFragment());
        titleList.add("首页");
        fragmentList.add(new NoticeFragment());
        titleList.add("公告");
        fragmentList.add(new FeedbackFragment());
        titleList.add("反馈");
        fragmentList.add(new MineFragment());
        titleList.add("我的");
        for (String title : titleList) {
            tablayout.addTab(tablayout.newTab().setText(title));
        }
        // With four pages, a limit of 3 keeps every page's fragment alive whichever one is
        // showing.
        customViewpager.setOffscreenPageLimit(3);
        customViewpager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        customViewpager.setIsSlide(false);
        customViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        customViewpager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void call(int code, Object obj) {
        // 公告未读数
        if (code == 1) {
            // For code 1, obj must be an Integer. Tab index 1 is the notice tab, from the order
            // above. A count of 5 gives 公告(5), and 0 or less restores 公告.
            int count = (Integer) obj;
            tablayout.getTabAt(1).setText(count > 0 ? "公告(" + count + ")" : "公告");
        }
    }
}
