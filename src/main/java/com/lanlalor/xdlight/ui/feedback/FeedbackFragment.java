/*
 * Shows the user's market feedback entries in a paged, pull-to-refresh list, whose title bar
 * button opens AddFeedbackActivity. The inflated view is kept across view recreation, so the list,
 * adapter and listeners are set up only once. The first load waits until the fragment is visible
 * with a view. Pull-to-refresh, load-more and a successful return from AddFeedbackActivity all
 * reset or advance page before calling loadData. Each response is merged into list, and its size
 * decides whether load-more stays enabled. Tapping a row opens CommunityPDetailActivity with that
 * entry's feedback_id.
 */
package com.lanlalor.xdlight.ui.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseFragment;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.feedback.adapter.FeedBackUtilAdapter;
import com.lanlalor.xdlight.ui.home.AddFeedbackActivity;
import com.lanlalor.xdlight.ui.home.CommunityPDetailActivity;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackFragment extends BaseFragment implements RecyclerAdapterWithHF.OnItemClickListener {

    TitleView myTitleview;
    RecyclerView mRecyclerview;
    PtrHTFrameLayout recyclerViewFrame;
    Unbinder unbinder;
    /**
     * Kept after onDestroyView, so the same view and its state come back when the fragment's view
     * is created again.
     */
    private View view;

    /**
     * page is the one-based page to request next, and pager_size is the number of entries assumed
     * per full page.
     */
    private int page = 1, pager_size = 10;
    /**
     * Makes the visibility-driven first load happen once.
     */
    private boolean isFirst = true;
    private ArrayList<HashMap<String, String>> list;
    private RecyclerAdapterWithHF adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view may still sit in its old parent, and must be detached before the fragment
        // returns it, or adding it to the new container would throw IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_listview, container, false);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // Binding runs on every call because onDestroyView unbinds and nulls the view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myTitleview.setTitleText("市场信息反馈");
        myTitleview.setRightBtnBg(R.mipmap.ico_white_add);
        // A kept view keeps its list, adapter, divider and listeners, so only a new view sets
        // them up.
        if (list != null) {
            return;
        }
        list = new ArrayList<>();
        adapter = new RecyclerAdapterWithHF(new FeedBackUtilAdapter(getContext(), list));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(ContextCompat.getColor(getContext(), R.color.transparent)).sizeResId(R.dimen.layout_dimen_20).build());
        mRecyclerview.setAdapter(adapter);
        initPtrCFLayout();
        adapter.setOnItemClickListener(this);

        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddFeedbackActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when a view exists, because loadData's callback uses the list and adapter
        // built in onViewCreated, and visibility hints can arrive before the view does.
        if (isFirst && getView() != null && isVisibleToUser) {
            isFirst = false;
            loadData();
        }
    }

    private void initPtrCFLayout() {
        recyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts again at page 1 with an empty list, so old rows are not kept
                // alongside the new first page.
                page = 1;
                pager_size = 10;
                list.clear();
                adapter.notifyDataSetChangedHF();
                loadData();
            }
        });
        //设置加载更多监听
        recyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for the next page, and its entries are added to the same list.
                page++;
                loadData();
            }
        });
    }


    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        // The server receives the page number only, not a page size.
        map.put("current_page", String.valueOf(page));
        RetrofitFactory.getInstence().API().queryFeedBacks(map).compose(setThread()).subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
            @Override
            protected void onSuccess(ResultBean<String> t) throws Exception {
                HashMap<String, String> delatas = DataUtils.parseDatas(t.getData());
                DataUtils.parseList(delatas.get("feedbacks"), list);
                adapter.notifyDataSetChangedHF();
                recyclerViewFrame.refreshComplete();
                // The whole list is compared with the total a run of full pages would hold: at
                // page 2 with 17 entries, 17 < 20, so the last page was short and load-more turns
                // off, while 20 entries leave it on.
                if (list.size() < page * pager_size) {
                    recyclerViewFrame.setLoadMoreEnable(false);
                    // Only a load-more in progress is ended, and it is ended with false, meaning
                    // there is nothing more to load.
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

    @Override
    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
        Intent intent = new Intent(getContext(), CommunityPDetailActivity.class);
        intent.putExtra("flag", "2");
        // position indexes list directly, so rows and list entries must stay in the same order.
        intent.putExtra("id", list.get(position).get("feedback_id"));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, and a RESULT_OK reloads from page 1 so a newly added entry
        // appears.
        if (resultCode == Activity.RESULT_OK) {
            page = 1;
            pager_size = 10;
            list.clear();
            adapter.notifyDataSetChangedHF();
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
