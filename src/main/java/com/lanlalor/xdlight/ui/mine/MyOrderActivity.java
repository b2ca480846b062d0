/*
 * Shows the member's gift-exchange orders with pull-to-refresh and paged load-more, and lets the
 * user confirm receipt of an order. loadData posts the member id, uniqueCode and page, appends the
 * parsed orders to list, and updates the load-more state. MyOrderAdapter reads the same list. Row
 * clicks come back through onItemClick. It acts only on orders whose processing_statuss is "1",
 * and once the server confirms, it sets that value to "2" and redraws the row.
 */
package com.lanlalor.xdlight.ui.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.lanlalor.xdlight.ui.mine.adapter.MyOrderAdapter;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我买的礼：兑换订单列表，已发货的订单可确认收货
 */
public class MyOrderActivity extends BaseActivity implements IOnRecyclerItemListener {
    private PtrHTFrameLayout recyclerViewFrame;
    /**
     * Order rows shared with MyOrderAdapter. loadData appends to this list, and refresh clears it.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private MyOrderAdapter adapter;
    /**
     * 1-based page sent as current_page. Refresh resets it to 1, and load-more raises it by one
     * before requesting.
     */
    private int page = 1;
    /**
     * Expected rows per page, used only to judge whether another page may exist.
     */
    private int pager_size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview);
        TitleView myTitleview = (TitleView) findViewById(R.id.my_titleview);
        RecyclerView mRecyclerview = (RecyclerView) findViewById(R.id.m_recyclerview);
        recyclerViewFrame = (PtrHTFrameLayout) findViewById(R.id.recycler_view_frame);
        myTitleview.setTitleText("我买的礼");
        myTitleview.setLeftBtnBg(R.mipmap.ico_white_back);
        myTitleview.setLeftBtnClickListener(new backListener());
        // The activity passes itself as the item listener, so row clicks reach onItemClick.
        adapter = new MyOrderAdapter(this, list, this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_20).build());
        // The order adapter is wrapped in the library's header and footer adapter. Data changes
        // are still reported to the inner order adapter.
        mRecyclerview.setAdapter(new RecyclerAdapterWithHF(adapter));
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing before the request keeps the new first page from being appended after
                // old rows.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page++;
                loadData();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("member_no", UserInfoBean.getInstance().getId());
        data.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        data.put("current_page", String.valueOf(page));
        RetrofitFactory.getInstence().API().queryMemberOrders(data)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        DataUtils.parseList(DataUtils.parseDatas(t.getData()).get("orders"), list);
                        adapter.notifyDataSetChanged();
                        recyclerViewFrame.refreshComplete();
                        // Fewer rows than page * pager_size means the last page came back short.
                        // For example, page 3 with 25 rows is below 30, so load-more is turned
                        // off, and loadMoreComplete runs only if a load-more was in progress.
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

    /**
     * 点击状态：已发货（确认收货）的订单确认收货
     */
    @Override
    public void onItemClick(View v, final int position) {
        final HashMap<String, String> order = list.get(position);
        // Only orders with status "1" react; a tap on any other order does nothing.
        if (!"1".equals(order.get("processing_statuss"))) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("member_no", UserInfoBean.getInstance().getId());
        data.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        data.put("order_id", order.get("order_id"));
        RetrofitFactory.getInstence().API().affirmGiftReceipt(data)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // The local row is set to "2" without a reload, and only the row at the
                        // position captured at click time is redrawn.
                        order.put("processing_statuss", "2");
                        adapter.notifyItemChanged(position);
                    }
                });
    }
}
