/*
 * Shows the signed-in member's complaints and suggestions as a paged list with pull-to-refresh,
 * and opens a detail screen for a tapped entry. onCreate binds the views and styles the list. It
 * wraps ComplainSuggestAdapter around the shared row list, installs the refresh and load-more
 * handlers, then fetches page 1. Each fetch sends the member id, uniqueCode and current page, and
 * the parsed rows are appended to that same list. Refresh therefore clears the list first, and the
 * list size compared with the page counter decides whether more pages can be loaded.
 */
package com.lanlalor.xdlight.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.mine.adapter.ComplainSuggestAdapter;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述:我的投诉建议
 */
public class ComplainSuggestActivity extends BaseActivity implements RecyclerAdapterWithHF.OnItemClickListener {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    @BindView(R.id.root_ll)
    LinearLayout rootLl;

    /**
     * Rows parsed from the server as key/value maps. The adapter holds this same instance, so it
     * is changed in place and never replaced.
     */
    private ArrayList<HashMap<String, String>> list;

    /**
     * 1-based page number sent as current_page. Load-more increments it and refresh resets it to
     * 1.
     */
    private int page = 1;
    /**
     * Expected rows per page, used only to judge whether the last page has been reached.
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
        myTitleview.setTitleText("我的投诉建议");
        // getDimension returns pixels as a float and the cast truncates. The 45 dimension pads
        // left and right, and the 30 dimension pads top and bottom.
        int dimension = (int) getResources().getDimension(R.dimen.layout_dimen_45);
        int dimension_h = (int) getResources().getDimension(R.dimen.layout_dimen_30);
        mRecyclerview.setPadding(dimension, dimension_h, dimension, dimension_h);
        mRecyclerview.setBackgroundResource(R.color.listview_item_default);
        list = new ArrayList<>();
        adapter = new RecyclerAdapterWithHF(new ComplainSuggestAdapter(this, list));
        /**段与段的线*/
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // A transparent divider of layout_dimen_20 serves as an empty gap between entries.
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_20)
                .build());
        mRecyclerview.setAdapter(adapter);
        initPtrCFLayout();
        // The refresh and load-more handlers are already installed, so this first load's
        // completion can set the load-more state.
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
                // Paging is reset and the list emptied before reloading. Otherwise the new page-1
                // rows would be appended after the old ones and inflate the size check in
                // onSuccess.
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
                // The page advances before the fetch, and the response rows are added after the
                // existing ones.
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
        RetrofitFactory.getInstence().API().queryMemberSuggestions(data)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // The payload is parsed into a map whose "suggestions" entry holds the row
                        // array, and parseList adds those rows to list.
                        HashMap<String, String> dataMap = DataUtils.parseDatas(t.getData());
                        String suggestions = dataMap.get("suggestions");
                        DataUtils.parseList(suggestions, list);
                        adapter.notifyDataSetChanged();
                        // Stops the pull-to-refresh indicator whether this load came from refresh,
                        // load-more or the first load.
                        recyclerViewFrame.refreshComplete();
                        // A short page means the end was reached. For example, with page 2 and 17
                        // rows, 17 < 2*10, so load-more is switched off; with 20 rows it stays on.
                        if (list.size() < page * pager_size) {
                            recyclerViewFrame.setLoadMoreEnable(false);
                            // The footer's loading state is closed only when a load-more is
                            // actually running.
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
        Intent intent = new Intent(this, ComplainSDetailActivity.class);
        // The whole row map goes to the detail screen. HashMap is Serializable, so it is stored as
        // a Serializable extra.
        intent.putExtra("data", list.get(position));
        startActivity(intent);
    }
}
