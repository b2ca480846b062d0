/*
 * Shows one tab's categories as a three-column grid and opens ProductTypeActivity for a tapped
 * item. The "position" argument picks the tab: 0, 1 or 2 choose the web method in loadData and the
 * "type" extra sent on click. "is_new" is both sent to the server and passed on. The inflated view
 * is kept in a field and reused when the fragment's view is recreated, and the list is set up only
 * once, so the grid survives that recreation. isFirst records whether a load has started, so
 * setUserVisibleHint does not load again after onViewCreated has.
 */
package com.lanlalor.xdlight.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teltetra.utils.ThreadTask;
import com.teltetra.utils.ThreadTask_OnThreadTask;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseFragment;
import com.lanlalor.xdlight.ui.home.adapter.ProductAdapter;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.webservice.WebServiceUtil;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.view.util.VerticalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class ProductFragment extends BaseFragment implements RecyclerAdapterWithHF.OnItemClickListener {

    /**
     * Set by ProductFragment_ViewBinding on each bind; onDestroyView nulls it.
     */
    RecyclerView mRecyclerview;
    PtrHTFrameLayout recyclerViewFrame;

    Unbinder unbinder;
    /**
     * Root view kept across onCreateView calls so it can be returned again instead of re-inflated.
     */
    View view;

    private WebServiceUtil webServiceUtil;
    private RecyclerAdapterWithHF adapter;
    private ArrayList<HashMap<String, String>> list;
    /**
     * True until the first load starts; shared by onViewCreated and setUserVisibleHint.
     */
    private boolean isFirst = true;
    private boolean isNew;
    /**
     * Tab index from the arguments, not a clicked row; 0, 1 and 2 select the web method and the
     * "type" extra.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.layout_listview1, container, false);
        } else {
            // A kept view may still be attached to its previous container. It is detached first
            // because Android lets a view have only one parent and the returned view gets attached
            // again.
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
        }
        // Binding runs on every call because onDestroyView unbinds the fields even though the view
        // itself is kept.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments must return a Bundle here, or these calls throw.
        isNew = bundle.getBoolean("is_new", false);
        position = bundle.getInt("position", 0);

        mRecyclerview.setPadding((int) getResources().getDimension(R.dimen.layout_dimen_90), 0,
                (int) getResources().getDimension(R.dimen.layout_dimen_10),
                (int) getResources().getDimension(R.dimen.layout_dimen_30));

        // A kept view keeps its list, adapter, divider and listeners, so only a new view sets
        // them up.
        if (list != null) {
            return;
        }
        list = new ArrayList<>();
        adapter = new RecyclerAdapterWithHF(new ProductAdapter(getContext(), list, position));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerview.setLayoutManager(layoutManager);
        // The divider is transparent, so it shows only as an 80-dimension gap.
        mRecyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), android.R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_80).build());
        mRecyclerview.setAdapter(adapter);
        recyclerViewFrame.setEnabled(false);

        webServiceUtil = new WebServiceUtil();
        // Tabs 0 and 2 load right away. Tab 1 loads here only if it is already shown; otherwise it
        // waits for setUserVisibleHint so it loads only when shown.
        if (position == 0 || position == 2 || getUserVisibleHint()) {
            isFirst = false;
            loadData();
        }
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //界面可见并且没初始化过才加载
        if (isFirst && getView() != null && isVisibleToUser) {
            isFirst = false;
            loadData();
        }
    }

    @Override
    public void loadData() {
        new ThreadTask().start(new ThreadTask_OnThreadTask() {

            String methodName;
            String result = "";

            @Override
            public void beforeThreadRun() {
                showDialog();
                // Maps the tab index to its web method; each method receives the same is_new flag.
                if (position == 0) {
                    methodName = "get01_all_category";
                } else if (position == 1) {
                    methodName = "get08_all_space";
                } else if (position == 2) {
                    methodName = "get10_history_all_category";
                }
            }

            @Override
            public void onThreadRun() {
                HashMap<String, String> map = new HashMap<>();
                // is_new goes to the server as the Chinese words for yes and no, not as a boolean.
                map.put("is_new", isNew ? "是" : "否");
                try {
                    result = webServiceUtil.goHttp(methodName, map);
                } catch (IOException e) {
                    e.printStackTrace();
                    result = "-1";
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    result = "-1";
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = "-2";
                }
            }

            @Override
            public void onAfterUIRun() {
                hideDialog();
                // "-1" marks IO or XML failures and "-2" JSON failures from onThreadRun; any other
                // result is parsed.
                if ("-1".equals(result)) {
                    showTxt("网络异常");
                } else if ("-2".equals(result)) {
                    showTxt("数据异常");
                } else {
                    try {
                        // Same reply shape as on the product detail page: an array under the
                        // method name plus "Result", whose element 1 holds "NewDataSet" with one
                        // row per key. Rows are appended in key order.
                        JSONArray objs = new JSONObject(result).getJSONArray(methodName + "Result");
                        JSONObject obj = objs.getJSONObject(1);
                        obj = obj.getJSONObject("NewDataSet");
                        Iterator<String> iterator = obj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next(); // 得到key的值
                            HashMap<String, String> map = DataUtils.parseDatas(obj.getString(key));

                            list.add(map);
                        }
                        // list was handed to ProductAdapter when the wrapper was built, so the
                        // wrapper is told to redraw after the rows are added.
                        adapter.notifyDataSetChangedHF();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
        Intent intent = new Intent(getContext(), ProductTypeActivity.class);
        // The position parameter shadows the tab field, so the tab is read as this.position. The
        // row's "ID" and "fd_name" go to ProductTypeActivity with type "1", "2" or "3" for tabs 0,
        // 1 and 2.
        HashMap<String, String> map = list.get(position);

        intent.putExtra("id", map.get("ID"));
        if (this.position == 0) intent.putExtra("type", "1");
        else if (this.position == 1) intent.putExtra("type", "2");
        else if (this.position == 2) intent.putExtra("type", "3");

        intent.putExtra("name", map.get("fd_name"));
        intent.putExtra("is_new", isNew);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The view itself stays in its field for reuse, and
        // onCreateView binds again.
        unbinder.unbind();
    }

}
