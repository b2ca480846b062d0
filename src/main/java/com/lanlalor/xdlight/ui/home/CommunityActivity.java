/*
 * Shows the community's post categories as a two-column grid and opens CommunityPostActivity for
 * the tapped category. onCreate binds the views through CommunityActivity_ViewBinding, sets up the
 * title bar and grid around `list`, and then calls loadData. loadData sends the current user's
 * member number and unique code, parses the reply into that same `list`, and refreshes the wrapped
 * adapter. Because the adapter and onItemClick both read `list`, it must remain the object handed
 * to CommunityAdapter.
 */
package com.lanlalor.xdlight.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.home.adapter.CommunityAdapter;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.view.TitleView;
import com.zj.view.util.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityActivity extends BaseActivity implements RecyclerAdapterWithHF.OnItemClickListener{
    // Bound by CommunityActivity_ViewBinding
    LinearLayout rootLl;
    TitleView myTitleview;
    RecyclerView mRecyclerview;
    PtrHTFrameLayout recyclerViewFrame;

    /**
     * Wraps CommunityAdapter so that header and footer support and item clicks come from
     * RecyclerAdapterWithHF. Refreshes therefore go through notifyDataSetChangedHF.
     */
    private RecyclerAdapterWithHF adapter;
    /**
     * Each row is a map of string fields. onItemClick reads its "id" and "post_type_name" entries.
     */
    private ArrayList<HashMap<String, String>> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview);
        ButterKnife.bind(this);
        rootLl.setFitsSystemWindows(true);

        myTitleview.setTitleText("星光社区");
        myTitleview.setLeftBtnBg(R.mipmap.ico_white_back);
        // Gives left and right padding of layout_dimen_45 and bottom padding of layout_dimen_30.
        // getDimension returns float pixels, which the int cast truncates.
        mRecyclerview.setPadding((int) getResources().getDimension(R.dimen.layout_dimen_45), 0,
                (int) getResources().getDimension(R.dimen.layout_dimen_45), (int) getResources().getDimension(R.dimen.layout_dimen_30));

        list = new ArrayList<>();
        adapter = new RecyclerAdapterWithHF(new CommunityAdapter(this, list));
        // With a span count of 2, item i lands in row i/2 and column i%2. For example, position 3
        // sits in row 1, column 1.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerview.setLayoutManager(mLayoutManager);
        // The divider is transparent, so it only adds layout_dimen_80 of spacing.
        mRecyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, android.R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_80)
                .build());
        mRecyclerview.setAdapter(adapter);
        // Pull-to-refresh is switched off. In this class, loadData runs only from onCreate.
        recyclerViewFrame.setEnabled(false);

        loadData();
        adapter.setOnItemClickListener(this);
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // Both values come from the UserInfoBean singleton, so the request reflects whoever is
        // logged in at that moment.
        params.put("member_no", UserInfoBean.getInstance().getId());
        params.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        RetrofitFactory.getInstence().API()
                .queryPostTypes(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> baseBean) throws Exception {
                        // The reply's data string is parsed into a map, and its "post_types" entry
                        // is then parsed into the shared `list`.
                        HashMap<String, String> hashMap = DataUtils.parseDatas(baseBean.getData());
                        DataUtils.parseList(hashMap.get("post_types"), list);
                        adapter.notifyDataSetChangedHF();
                    }
                });
    }
    @Override
    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, CommunityPostActivity.class);
        intent.putExtra("flag", "1");
        // `position` indexes `list` directly. If a row lacks the key, get returns null, and that
        // null is what gets passed as the extra.
        intent.putExtra("id", list.get(position).get("id"));
        intent.putExtra("name", list.get(position).get("post_type_name"));
        startActivity(intent);
    }
}
