/*
 * Lists gifts that can be redeemed with points in a three-column grid with pull-to-refresh and
 * paging, and opens a gift's detail screen on tap. onCreate sets up the title, padding, grid,
 * transparent column gaps and the header/footer adapter around the shared row list, then fetches
 * page 1. Each fetch sends the member id, uniqueCode and current page, then appends the parsed
 * "gifts" rows to the list. Refresh clears the list first, and the list size compared with the
 * page counter turns load-more on or off. A tap passes the gift id and a full image URL to the
 * detail screen.
 */
package com.lanlalor.xdlight.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.mine.adapter.IntegralMallAdapter;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.view.TitleView;
import com.zj.view.util.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述:积分商城
 */
public class IntegralMallActivity extends BaseActivity implements RecyclerAdapterWithHF.OnItemClickListener {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    @BindView(R.id.root_ll)
    LinearLayout rootLl;

    /**
     * Gift rows as key/value maps, shared by reference with IntegralMallAdapter, so they are only
     * modified in place.
     */
    private ArrayList<HashMap<String, String>> list;

    /**
     * 1-based page sent as current_page. Load-more increments it and refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Expected rows per page, used only in the end-of-data check.
     */
    private int pager_size = 10;

    private RecyclerAdapterWithHF adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview);
        ButterKnife.bind(this);

        rootLl.setFitsSystemWindows(true);
        myTitleview.setLeftBtnBg(R.mipmap.ico_white_back);
        myTitleview.setTitleText("积分商城");
        int dimension = (int) getResources().getDimension(R.dimen.layout_dimen_45);
        // Only left and top padding are set (layout_dimen_45 and layout_dimen_30), and right and
        // bottom are set to 0.
        mRecyclerview.setPadding(dimension, (int) getResources().getDimension(R.dimen.layout_dimen_30), 0, 0);
        mRecyclerview.setBackgroundResource(R.color.listview_item_default);
        list = new ArrayList<>();
        adapter = new RecyclerAdapterWithHF(new IntegralMallAdapter(this, list));
        // Three items per row. The vertical divider below adds a transparent gap of
        // layout_dimen_45 between columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_45)
                .build());

        mRecyclerview.setAdapter(adapter);

        initPtrCFLayout();

        loadData();
        adapter.setOnItemClickListener(this);
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    /**
     * 功能描述:下拉刷新和上拉加载更多
     */
    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Paging and the list are reset before reloading so the new page 1 is not appended
                // after stale rows.
                page = 1;
                pager_size = 10;
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page advances before the fetch, and the response is appended to the current
                // rows.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("member_no", UserInfoBean.getInstance().getId());
        data.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        data.put("current_page", String.valueOf(page));
        RetrofitFactory.getInstence().API().queryGifts(data)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // The "gifts" entry of the parsed payload holds the row array that
                        // parseList appends to list.
                        HashMap<String, String> dataMap = DataUtils.parseDatas(t.getData());
                        String gifts = dataMap.get("gifts");
                        DataUtils.parseList(gifts, list);
                        adapter.notifyDataSetChanged();
                        recyclerViewFrame.refreshComplete();
                        // For example, with page 3 the threshold is 30: 24 rows means the last
                        // page was short and load-more is disabled, while 30 rows keeps it
                        // enabled.
                        if (list.size() < page * pager_size) {
                            recyclerViewFrame.setLoadMoreEnable(false);
                            if (recyclerViewFrame.isLoadingMore())
                                recyclerViewFrame.loadMoreComplete(false);
                        } else {
                            recyclerViewFrame.setLoadMoreEnable(true);
                            recyclerViewFrame.loadMoreComplete(true);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerAdapterWithHF recyclerAdapterWithHF, RecyclerView.ViewHolder viewHolder, int position) {
        Intent intent = new Intent(this, IntegralMallDetailActivity.class);
        intent.putExtra("id", list.get(position).get("gift_id"));
        // gift_logo is a relative path, so BASE_URL is prefixed to form the image address the
        // detail screen receives as "photo".
        intent.putExtra("photo", HttpConfig.BASE_URL + list.get(position).get("gift_logo"));
        startActivity(intent);
    }
}
