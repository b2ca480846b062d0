/*
 * Shows a paged list of either the announcements (flag "1", the default) or the member's collected
 * notices (flag "2"), chosen by the "flag" argument. onCreateView keeps one inflated view across
 * recreations, and onViewCreated builds the list, adapter and pull-to-refresh handlers only once.
 * The first load starts at once for flag "2" and on first visibility otherwise. loadData fetches
 * page by page into the shared list, and the refresh and load-more handlers drive it through page.
 * In flag "2" the title's right button switches a delete mode, whose selected rows are removed
 * through onViewClicked and setDelCollect.
 */
package com.lanlalor.xdlight.ui.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teltetra.fg.ICallListener;
import com.teltetra.utils.StringUtil;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseFragment;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.notice.adapter.NoticeAdapter;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.Utils;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.dialog.TipsDialog;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公告或收藏
 */
public class NoticeFragment extends BaseFragment implements RecyclerAdapterWithHF.OnItemClickListener {
    /**
     * Set by NoticeFragment_ViewBinding from id lookups and cleared again on unbind; the delete
     * text view's click there calls onViewClicked.
     */
    TitleView myTitleview;
    RecyclerView mRecyclerview;
    PtrHTFrameLayout recyclerViewFrame;
    TextView delTv;
    Unbinder unbinder;
    private View view;
    /**
     * Quoted, comma-joined ids of the rows chosen for deletion, built by onViewClicked and read
     * again by setDelCollect's success handler to pick the rows to drop.
     */
    private StringBuilder delIdSb;
    private NoticeAdapter adapter;
    /**
     * Rows shared by reference with the adapter; each load parses into it and the refresh handler
     * clears it, so each change is followed by an adapter notify.
     */
    private ArrayList<HashMap<String, String>> list;
    private boolean isDelStatus;
    /**
     * One-based page sent as current_page; together with pager_size it gives how many rows the
     * loaded pages should hold when all are full.
     */
    private int page = 1;
    private int pager_size = 10;
    private TipsDialog tipsDialog;
    /**
     * Lets setUserVisibleHint load only once; flag "2" clears it because onViewCreated has already
     * loaded.
     */
    private boolean isFirst = true;
    /**
     * Unread count taken from the announcement response, lowered by one when a detail screen
     * reports a notice read, and passed to the host through iCallListener.
     */
    private int annCount;
    /**
     * Row opened by onItemClick, used by onActivityResult to find the row to update or remove.
     */
    private int currentPosition = -1;
    /**
     * Replaced by the "flag" argument when arguments exist; if they lack that key this becomes
     * null, which matches neither "1" nor "2", so loadData takes the collect branch and nothing
     * loads eagerly.
     */
    private String flag = "1";
    /**
     * Set only when the attached context implements the callback, so every use is null-checked.
     */
    private ICallListener iCallListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ICallListener) {
            iCallListener = (ICallListener) context;
        }
    }

    /**
     * Reuses the first inflated view on later calls, detaching it from its old parent first
     * because a view can have only one parent; bindings are made anew each time because
     * onDestroyView unbinds them.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_notice, container, false);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument is read on every view creation, even when the rest of setup is skipped
        // below.
        if (getArguments() != null) {
            flag = getArguments().getString("flag");
        }
        // A kept view keeps its list, adapter, divider and listeners, so only a new view sets
        // them up.
        if (list != null) {
            return;
        }
        list = new ArrayList<>();
        adapter = new NoticeAdapter(getContext(), list);
        RecyclerAdapterWithHF mAdapter = new RecyclerAdapterWithHF(adapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // A transparent divider, so it only adds layout_dimen_20 of spacing between rows.
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(ContextCompat.getColor(getContext(), R.color.transparent)).sizeResId(R.dimen.layout_dimen_20).build());
        mRecyclerview.setAdapter(mAdapter);
        initPtrCFLayout();
        // The collect list gets a back button and a delete toggle and loads at once; the
        // announcement list waits for setUserVisibleHint.
        if ("2".equals(flag)) {
            myTitleview.setLeftBtnBg(R.mipmap.ico_white_back);
            myTitleview.setRightText("删除");
            myTitleview.setLeftBtnClickListener(new backListener());
            myTitleview.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDelStatus) {
                        isDelStatus = false;
                        delTv.setVisibility(View.GONE);
                        myTitleview.setRightText("删除");
                    } else {
                        isDelStatus = true;
                        delTv.setVisibility(View.VISIBLE);
                        myTitleview.setRightText("取消");
                    }
                    // The adapter reads the delete flag when it draws rows, so a full redraw
                    // follows each switch.
                    adapter.setDelStatus(isDelStatus);
                    adapter.notifyDataSetChanged();
                }
            });
            isFirst = false;
            loadData();
        }
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, so a visible hint that arrives before the view
        // exists only leaves isFirst set, and the load waits for a later call.
        if (isFirst && getView() != null && isVisibleToUser) {
            isFirst = false;
            loadData();
        }
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from page 1 and empties the list first, because the load-more
                // path keeps earlier pages in the same list.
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
                page++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        if ("1".equals(flag)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("member_no", UserInfoBean.getInstance().getId());
            params.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
            params.put("current_page", String.valueOf(page));
            // Sends the member identity and page; the response data is parsed into a map whose
            // annCount and announcements entries feed the counter and the list.
            RetrofitFactory.getInstence().API().queryAnnouncements(params)
                    .compose(setThread())
                    .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                        @Override
                        protected void onRequestEnd() {
                            super.onRequestEnd();
                            // Stops the refresh indicator when the request ends, as well as in
                            // onSuccess.
                            recyclerViewFrame.refreshComplete();
                        }

                        @Override
                        protected void onSuccess(ResultBean<String> t) throws Exception {
                            HashMap<String, String> map = DataUtils.parseDatas(t.getData());
                            annCount = StringUtil.stringToInt(map.get("annCount"));
                            DataUtils.parseList(map.get("announcements"), list);
                            adapter.notifyDataSetChanged();
                            recyclerViewFrame.refreshComplete();
                            // A short result means there is no more data. With page 2 and
                            // pager_size 10 the list should hold 20 rows, so 17 rows disables
                            // load-more and ends any running load-more with no more data, while 20
                            // rows keeps it enabled.
                            if (list.size() < page * pager_size) {
                                recyclerViewFrame.setLoadMoreEnable(false);
                                if (recyclerViewFrame.isLoadingMore()) {
                                    recyclerViewFrame.loadMoreComplete(false);
                                }
                            } else {
                                recyclerViewFrame.setLoadMoreEnable(true);
                                recyclerViewFrame.loadMoreComplete(true);
                            }
                        }
                    });
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("member_no", UserInfoBean.getInstance().getId());
            params.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
            params.put("current_page", String.valueOf(page));
            // Same parameters and paging check as the announcement branch, against the collect
            // list, and annCount is left unchanged.
            RetrofitFactory.getInstence().API().queryMemberCollectNotice(params)
                    .compose(setThread())
                    .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                        @Override
                        protected void onRequestEnd() {
                            super.onRequestEnd();
                            recyclerViewFrame.refreshComplete();
                        }

                        @Override
                        protected void onSuccess(ResultBean<String> t) throws Exception {
                            HashMap<String, String> map = DataUtils.parseDatas(t.getData());
                            DataUtils.parseList(map.get("announcements"), list);
                            adapter.notifyDataSetChanged();
                            recyclerViewFrame.refreshComplete();
                            if (list.size() < page * pager_size) {
                                recyclerViewFrame.setLoadMoreEnable(false);
                                if (recyclerViewFrame.isLoadingMore()) {
                                    recyclerViewFrame.loadMoreComplete(false);
                                }
                            } else {
                                recyclerViewFrame.setLoadMoreEnable(true);
                                recyclerViewFrame.loadMoreComplete(true);
                            }
                        }
                    });
        }
    }

    /**
     * Runs on a tap of the delete text through the generated binding. Each row with is_select "1"
     * adds its id as 'id', so two picks give 'a','b', with a trailing comma; with no picks only a
     * prompt is shown.
     */
    public void onViewClicked() {
        delIdSb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> map = list.get(i);
            if ("1".equals(Utils.getValue(map.get("is_select")))) {
                delIdSb.append("'").append(map.get("announcement_id")).append("'").append(",");
            }
        }
        if (delIdSb.length() > 0) {
            if (tipsDialog == null) {
                tipsDialog = new TipsDialog(getContext());
            }
            // The listener is replaced on each call, so the confirm acts on the delIdSb just
            // built.
            tipsDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                    showDialog();
                    // Drops the trailing comma before sending, turning 'a','b', into 'a','b'.
                    delIdSb.deleteCharAt(delIdSb.length() - 1);
                    setDelCollect(delIdSb.toString());
                }
            });
            tipsDialog.setContent("是否确认删除");
            tipsDialog.show();
            tipsDialog.goneTitle();
        } else {
            showTxt("请选择要删除的公告");
        }
    }

    @Override
    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder vh, int position) {
        // The position is kept so onActivityResult can update this row; only the result code is
        // checked there, not request code 1.
        currentPosition = position;
        HashMap<String, String> map = list.get(position);
        Intent intent = new Intent(getContext(), NoticeDetailActivity.class);
        intent.putExtra("flag", "1");
        intent.putExtra("id", map.get("announcement_id"));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both extras may be present: the row is marked read first, then, in the collect list,
        // removed if the detail screen reported an un-collect.
        if (resultCode == Activity.RESULT_OK) {
            // Marking the row read also lowers annCount by one and reports it to the host as
            // call(1, count).
            if (data.getStringExtra("is_new") != null) {
                list.get(currentPosition).put("isNew", "0");
                adapter.notifyItemChanged(currentPosition);
                if (iCallListener != null) {
                    iCallListener.call(1, --annCount);
                }
            }
            if (data.getStringExtra("is_collect") != null && "2".equals(flag)) {
                // In the collect list, an un-collect on the detail screen removes the opened row.
                list.remove(currentPosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 取消收藏
     */
    private void setDelCollect(String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("member_no", UserInfoBean.getInstance().getId());
        params.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        // Sends the quoted, comma-joined ids as object_ids under the COLLECT_ANNOUNCEMENT module.
        params.put("module", "COLLECT_ANNOUNCEMENT");
        params.put("object_ids", ids);
        RetrofitFactory.getInstence().API().deleteCollects(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(null, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        hideDialog();
                        // i steps back after each removal so the row that shifts into the freed
                        // index is checked too; the quotes keep id 1 from matching inside '11'.
                        for (int i = 0; i < list.size(); i++) {
                            // ids are stored quoted, match the whole quoted id
                            if (delIdSb.toString().contains("'" + list.get(i).get("announcement_id") + "'")) {
                                list.remove(i);
                                i--;
                            }
                        }
                        // Leaves delete mode the same way the title toggle does.
                        isDelStatus = false;
                        delTv.setVisibility(View.GONE);
                        myTitleview.setRightText("删除");
                        adapter.setDelStatus(isDelStatus);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields only; the view object itself stays in view for reuse by
        // onCreateView.
        unbinder.unbind();
    }
}
