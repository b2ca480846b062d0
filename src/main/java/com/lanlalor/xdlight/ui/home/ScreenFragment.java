/*
 * A side panel placed in a DrawerLayout that lists choices and reports the tapped one back to its
 * host. The host has to call setDrawerLayout before the drawer is used or setDrawerModel is
 * called. It also has to set the callback before a tap, and call setType and setData only after
 * onViewCreated has created the adapter and list. The root view is inflated once and reattached on
 * later onCreateView calls. Opening the drawer for the first time calls loadData. A tap closes the
 * right-side drawer and passes the row's "fd_num" plus a label picked by type to
 * ItemClickCallback.refreshData.
 */
package com.lanlalor.xdlight.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseFragment;
import com.lanlalor.xdlight.ui.home.adapter.ScreenAdapter;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class ScreenFragment extends BaseFragment {

    private DrawerLayout mDrawerLayout;
    /**
     * Root view inflated once and returned again on later onCreateView calls.
     */
    private View view;
    Unbinder unbinder;
    /**
     * Cleared on the first drawer open, so loadData runs only once for each fragment instance.
     */
    private boolean isFirst = true;
    private ItemClickCallback mItemClickCallback;
    /**
     * "1", "2" or "3" chooses which label key a tap reports; any other value makes a tap only
     * close the drawer.
     */
    private String type = "";

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.screen_type_text)
    TextView screenTypeText;
    @BindView(R.id.screen_recyclerview)
    RecyclerView screenRecyclerview;

    private ScreenAdapter adapter;
    private ArrayList<HashMap<String, String>> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.layout_screen, container, false);
        } else {
            // A kept view may still belong to its old container; removing it first is needed
            // because a view with a parent can't be added to another one.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // Binding runs on every onCreateView because onDestroyView unbinds, which sets the bound
        // fields to null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the spacer's existing layout params get the status bar's
            // height, so the content starts below the status bar.
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            lp.height = getStatusBarHeight(getContext());
        } else {
            statusBarView.setVisibility(View.GONE);
        }

        // A kept view keeps its list, adapter and divider, so only a new view sets them up.
        if (list != null) {
            return;
        }
        list = new ArrayList<HashMap<String, String>>();
        adapter = new ScreenAdapter(getContext(), list, new SrceenOnRecyclerItemListener());
        screenRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        screenRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(ContextCompat.getColor(getContext(), android.R.color.transparent)).sizeResId(R.dimen.layout_dimen_line).build());
        screenRecyclerview.setAdapter(adapter);
    }

    /**
     * Needs adapter, so this must not be called before onViewCreated.
     */
    public void setType(String type) {
        this.type = type;
        adapter.setType(type);
    }

    /**
     * Replaces the contents of the list the adapter was built with, rather than assigning a new
     * one; a null argument makes addAll throw after the old rows are already cleared.
     */
    public void setData(ArrayList<HashMap<String, String>> list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setItemClickCallback(ItemClickCallback mItemClickCallback) {
        this.mItemClickCallback = mItemClickCallback;
    }

    /**
     * true unlocks the drawer; false locks it closed so it can't be swiped open.
     */
    public void setDrawerModel(boolean type) {
        if (type) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//解锁
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止滑动
        }
    }

    //给右边划出的界面设置回调
    public void setDrawerLayout(DrawerLayout mDrawerLayout) {
        this.mDrawerLayout = mDrawerLayout;
        // The colour is ARGB: alpha 0xb0 is 176 of 255, about 69% opaque black over the content.
        mDrawerLayout.setScrimColor(0xb0000000);//半透明
        //不自动获取焦点
        mDrawerLayout.setFocusableInTouchMode(false);
        //设置滑动回调
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //打开侧滑栏
                if (isFirst) {
                    isFirst = false;
                    loadData();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //收起侧滑栏
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Given the tapped row's "fd_num" and the label chosen by type.
     */
    public interface ItemClickCallback {
        void refreshData(String id, String type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class SrceenOnRecyclerItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {
            // The drawer is closed before the callback runs.
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
            HashMap<String, String> map = list.get(position);
            // For example, type "2" with a row {fd_num: "A1", fd_name2: "Red"} calls
            // refreshData("A1", "Red"); a missing key passes null.
            if ("1".equals(type)) {
                mItemClickCallback.refreshData(map.get("fd_num"), map.get("fd_name"));
            } else if ("2".equals(type)) {
                mItemClickCallback.refreshData(map.get("fd_num"), map.get("fd_name2"));
            } else if ("3".equals(type)) {
                mItemClickCallback.refreshData(map.get("fd_num"), map.get("fd_F5"));
            }
        }
    }
}
