/*
 * Lists the member's system messages page by page, marks each newly loaded unread page as read on
 * the server, and lets the user select messages and delete them. list holds the message maps and
 * is shared by the adapter, the paging code, the id builder and the delete callback. The title's
 * right button toggles isDelStatus, which shows the delete bar and each row's check area. delete()
 * collects the selected ids, asks for confirmation, calls deleteMsgs and removes the matching rows
 * locally. Selection is stored in each row map under is_select, so it survives rebinding and
 * scrolling.
 */
package com.lanlalor.xdlight.ui.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.Utils;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.dialog.TipsDialog;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的消息：系统消息列表，打开即标记已读，可多选删除
 */
public class MyMessageActivity extends BaseActivity {
    private TitleView myTitleview;
    private PtrHTFrameLayout recyclerViewFrame;
    private TextView delTv;
    /**
     * Message rows as string maps. Each row holds the server fields plus a local is_select flag
     * set by the check area.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private MessageAdapter adapter = new MessageAdapter();
    /**
     * Created on the first delete and reused after that. Each delete replaces its click listener.
     */
    private TipsDialog tipsDialog;
    /**
     * True while delete mode is shown; the adapter reads it to show or hide each row's check area.
     */
    private boolean isDelStatus;
    /**
     * 1-based page number sent as current_page. Pull-to-refresh resets it to 1, and load-more
     * raises it by one.
     */
    private int page = 1;
    /**
     * Expected rows per page, used only to decide whether more pages exist.
     */
    private int pager_size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        myTitleview = (TitleView) findViewById(R.id.my_titleview);
        recyclerViewFrame = (PtrHTFrameLayout) findViewById(R.id.recycler_view_frame);
        delTv = (TextView) findViewById(R.id.del_tv);
        RecyclerView mRecyclerview = (RecyclerView) findViewById(R.id.m_recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_20).build());
        mRecyclerview.setAdapter(adapter);
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row so the check areas appear or disappear.
                // Existing is_select values stay in the rows, so cancelling and entering delete
                // mode again keeps earlier choices.
                isDelStatus = !isDelStatus;
                delTv.setVisibility(isDelStatus ? View.VISIBLE : View.GONE);
                myTitleview.setRightText(isDelStatus ? "取消" : "删除");
                adapter.notifyDataSetChanged();
            }
        });
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1 and empties the list before the request, so the new
                // first page is not appended after the old rows.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is raised before the request, and the response rows are appended to list.
                page++;
                loadData();
            }
        });
        loadData();
        // 我的页面返回时刷新未读标记
        setResult(RESULT_OK);
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        map.put("current_page", String.valueOf(page));
        RetrofitFactory.getInstence().API().queryMsgs(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // start is the index of the first row from this response, so setRead looks
                        // only at the newly added rows.
                        int start = list.size();
                        DataUtils.parseList(DataUtils.parseDatas(t.getData()).get("msgs"), list);
                        adapter.notifyDataSetChanged();
                        recyclerViewFrame.refreshComplete();
                        // More pages are assumed while the total row count reaches page *
                        // pager_size. On page 2, 20 rows keep load-more on, while 17 rows turn it
                        // off.
                        recyclerViewFrame.setLoadMoreEnable(list.size() >= page * pager_size);
                        recyclerViewFrame.loadMoreComplete(list.size() >= page * pager_size);
                        // Marking read happens after the rows are shown, so they display with the
                        // is_read value the server returned.
                        setRead(start);
                    }
                });
    }

    /**
     * 标记本次加载的未读消息为已读
     */
    private void setRead(int start) {
        String ids = ids(start, "is_read", "0");
        // When no row from start has is_read "0", no request is sent.
        if (ids.isEmpty()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        map.put("msg_ids", ids);
        RetrofitFactory.getInstence().API().setMsgIsRead(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, null) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                    }
                });
    }

    private void delete() {
        // Scans the whole list from index 0 for rows whose is_select is "1", not just the latest
        // page.
        final String ids = ids(0, "is_select", "1");
        if (ids.isEmpty()) {
            showTxt("请选择要删除的消息");
            return;
        }
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(this);
        }
        // The listener is set again on each call so that it captures this call's ids.
        tipsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                HashMap<String, String> map = new HashMap<>();
                map.put("member_no", UserInfoBean.getInstance().getId());
                map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
                map.put("msg_ids", ids);
                RetrofitFactory.getInstence().API().deleteMsgs(map)
                        .compose(setThread())
                        .subscribe(new BaseObserver<String>(MyMessageActivity.this, getLoadingProgressDialog()) {
                            @Override
                            protected void onSuccess(ResultBean<String> t) throws Exception {
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    // Each row is matched by its id wrapped in single quotes, the
                                    // same format ids produces, so "'12'" does not match inside
                                    // "'112'". Walking backward keeps the remaining indexes valid
                                    // while rows are removed.
                                    if (ids.contains("'" + list.get(i).get("msg_id") + "'")) {
                                        list.remove(i);
                                    }
                                }
                                // After a delete succeeds, delete mode ends and the title text
                                // goes back to the delete label.
                                isDelStatus = false;
                                delTv.setVisibility(View.GONE);
                                myTitleview.setRightText("删除");
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        });
        tipsDialog.setContent("是否确认删除");
        tipsDialog.show();
        tipsDialog.goneTitle();
    }

    /**
     * 从 start 起 key 等于 value 的消息 id，格式 'id1','id2'
     */
    private String ids(int start, String key, String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < list.size(); i++) {
            if (value.equals(Utils.getValue(list.get(i).get(key)))) {
                // The comma is added only after the first id. Ids 5 and 9 give '5','9', a single
                // id gives '5', and no match gives an empty string.
                sb.append(sb.length() > 0 ? "," : "").append("'").append(list.get(i).get("msg_id")).append("'");
            }
        }
        return sb.toString();
    }

    /**
     * Binds message rows from list. The check area shows only in delete mode, and tapping it flips
     * the row's is_select.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MyMessageActivity.this).inflate(R.layout.item_message, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.findViewById(R.id.check_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current position, or NO_POSITION while
                    // the adapter is updating; in that case the tap is ignored.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    HashMap<String, String> item = list.get(position);
                    // A missing is_select counts as unselected, so the first tap selects the row.
                    boolean select = !"1".equals(item.get("is_select"));
                    item.put("is_select", select ? "1" : "0");
                    // The view's selected state is set directly without a rebind; onBindViewHolder
                    // restores it from is_select when the view is reused.
                    v.setSelected(select);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HashMap<String, String> item = list.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.title_tv)).setText(item.get("msg_title"));
            ((TextView) view.findViewById(R.id.time_tv)).setText(item.get("msg_time"));
            ((TextView) view.findViewById(R.id.content_tv)).setText(item.get("msg_content"));
            view.findViewById(R.id.check_rl).setVisibility(isDelStatus ? View.VISIBLE : View.GONE);
            // Selection is read from the row map on every bind, so a recycled view never carries
            // another row's check state.
            view.findViewById(R.id.check_rl).setSelected("1".equals(item.get("is_select")));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
