/*
 * Searches products by keyword and lists the results, with clickable hot-search tags shown above
 * the list. The intent's flag picks one of five web-service search methods. For flags 2, 3 and 5
 * it also adds the intent's name as a category or space filter. Flags 4 and 5 set isMade, which
 * changes how the adapter shows rows and which id an item click passes on. loadData fills hotList
 * over Retrofit for the tag layout, and search() runs the web-service call through ThreadTask,
 * refills list and notifies the adapter.
 */
package com.lanlalor.xdlight.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltetra.utils.ThreadTask;
import com.teltetra.utils.ThreadTask_OnThreadTask;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.home.adapter.ProductTypeAdapter;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.webservice.WebServiceUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zj.view.ClearEditText;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class InventorySearchActivity extends BaseActivity {


    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.content_edit)
    ClearEditText contentEdit;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;

    /**
     * True when flag is "4" or "5"; it is handed to the adapter, so it must be set before the
     * adapter is built in onCreate.
     */
    boolean isMade;
    /**
     * Used only by record() as the page and rows of the logged action; nothing shown here changes
     * them, so they stay 1 and 10.
     */
    private int page = 1;
    private int pager_size = 10;
    private String flag = "";
    private boolean isNew;
    private WebServiceUtil webServiceUtil;

    /**
     * Hot-search entries, each a map read by its "product_type" key for both the tag text and the
     * keyword a tag click searches for.
     */
    private ArrayList<HashMap<String, String>> hotList;
    /**
     * search() clears and refills this same instance and then notifies the adapter that was built
     * with it.
     */
    private ArrayList<HashMap<String, String>> list;

    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    private ProductTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_search);
        ButterKnife.bind(this);

        flag = getIntent().getStringExtra("flag");
        isNew = getIntent().getBooleanExtra("is_new", false);
        isMade = "4".equals(flag) || "5".equals(flag);

        hotList = new ArrayList<>();
        list = new ArrayList<>();
        webServiceUtil = new WebServiceUtil();
        // The adapter is constructed with list and isMade, so both must be ready before this line.
        adapter = new ProductTypeAdapter(this, list, isMade, new OnRecyclerItemListener());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // A transparent divider of layout_dimen_20 leaves only a gap between result rows.
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, android.R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_20).build());
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setHasFixedSize(false);
        mRecyclerview.setAdapter(adapter);

        loadData();


        myTitleview.setLeftBtnClickListener(new BaseActivity.backListener());

        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes hotList, which loadData filled before attaching the adapter
                // that created these tags.
                String str = hotList.get(position).get("product_type");
                contentEdit.setText(str);
                contentEdit.setSelection((contentEdit.getText().length()));
                // Tag searches skip record(), unlike the search button.
                search();
                return false;
            }
        });

    }

    @Override
    public void loadData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("member_no", UserInfoBean.getInstance().getId());
        paramsMap.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        RetrofitFactory.getInstence().API().searchForList(paramsMap)
                .compose(this.<ResultBean<String>>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // DataUtils parses the response data, takes its "search" entry and adds
                        // the parsed rows to hotList; the tag adapter is set only afterwards, so
                        // tags never index an unfilled list.
                        DataUtils.parseList(DataUtils.parseDatas(t.getData()).get("search"), hotList);
                        flowlayout.setAdapter(new HotTagAdapter(hotList));
                    }
                });
    }


    @OnClick(R.id.search_img)
    public void onViewClicked() {
        // A blank or whitespace-only keyword shows a prompt and sends neither the record nor the
        // search.
        if ("".equals(contentEdit.getText().toString().trim())) {
            showTxt("请输入关键字");
            return;
        }
        // record() logs the keyword through a separate request, and search() does not use its
        // result.
        record();
        search();
    }

    private void search() {
        new ThreadTask().start(new ThreadTask_OnThreadTask() {
            // These fields are shared by the task's callbacks: beforeThreadRun sets methodName,
            // onThreadRun uses it and sets result, and onAfterUIRun reads both.
            String methodName;
            String result = "";

            @Override
            public void beforeThreadRun() {
                showDialog();
                // Example: flag "3" selects get16_space_search_model, and its response is later
                // read under the key get16_space_search_modelResult.
                if ("1".equals(flag)) {
                    methodName = "get07_search_model";
                } else if ("2".equals(flag)) {
                    methodName = "get15_category_search_model";
                } else if ("3".equals(flag)) {
                    methodName = "get16_space_search_model";
                } else if ("4".equals(flag)) {
                    methodName = "get17_history_search_model";
                } else if ("5".equals(flag)) {
                    methodName = "get18_history_category_search_model";
                }
            }

            @Override
            public void onThreadRun() {
                HashMap<String, String> paramsMap = new HashMap<>();

                // The service takes is_new as the string 是 or 否 rather than a boolean.
                paramsMap.put("is_new", isNew ? "是" : "否");
                paramsMap.put("str_key", contentEdit.getText().toString().trim());

                // Flags 2 and 5 filter by category and flag 3 filters by space, each using the
                // intent's "name" extra; flags 1 and 4 send only is_new and str_key.
                if ("2".equals(flag)) {
                    paramsMap.put("is_category", getIntent().getStringExtra("name"));
                } else if ("3".equals(flag)) {
                    paramsMap.put("is_space", getIntent().getStringExtra("name"));
                } else if ("5".equals(flag)) {
                    paramsMap.put("is_category", getIntent().getStringExtra("name"));
                }
                try {
                    result = webServiceUtil.goHttp(methodName, paramsMap);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Sentinel strings replace the response: "-1" for transport or XML parse
                    // failures and "-2" for JSON failures, and onAfterUIRun turns them into
                    // messages.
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
                // On either sentinel the list is left untouched and the adapter is not notified.
                if ("-1".equals(result)) {
                    showTxt("网络异常");
                } else if ("-2".equals(result)) {
                    showTxt("数据异常");
                } else {
                    int i = 0;
                    // The list is cleared before parsing, so a JSON error below still leaves an
                    // empty list on screen after the notify.
                    list.clear();
                    try {
                        JSONObject object = new JSONObject(result);
                        // The payload is the second element (index 1) of the array named after the
                        // method plus "Result", and its NewDataSet object holds one entry per row.
                        object = object.getJSONArray(methodName + "Result").getJSONObject(1);
                        JSONObject jsonObject = object.getJSONObject("NewDataSet");
                        Iterator<String> it = jsonObject.keys();
                        // at most 200 entries are shown
                        while (it.hasNext() && ++i <= 200) {
                            String key = it.next();
                            // DataUtils.parseDatas turns each value into a row map; rows follow
                            // the JSONObject's key iteration order.
                            list.add(DataUtils.parseDatas(jsonObject.getString(key)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Opens ProductDetailActivity for the clicked row; the id extra comes from a different field
     * depending on isMade.
     */
    private class OnRecyclerItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(InventorySearchActivity.this, ProductDetailActivity.class);
            // Regular searches pass fd_name as the id; flags 4 and 5 pass fd_model_number and also
            // set is_history_made.
            if (!isMade) {
                intent.putExtra("id", list.get(position).get("fd_name"));
            } else {
                intent.putExtra("is_history_made", true);
                intent.putExtra("id", list.get(position).get("fd_model_number"));
            }
            startActivity(intent);
        }

    }

    private void record() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("member_no", UserInfoBean.getInstance().getId());
        paramsMap.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        // Fixed action codes for the productActions call; model carries the trimmed keyword and
        // space is sent empty.
        paramsMap.put("type", "0");
        paramsMap.put("onte_type", "1");
        paramsMap.put("model", contentEdit.getText().toString().trim());//表示型号
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("rows", String.valueOf(pager_size));
        paramsMap.put("space", "");
        RetrofitFactory.getInstence().API().productActions(paramsMap)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(null, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {

                    }
                });
    }


    /**
     * Feeds hotList to the TagFlowLayout, one inflated item_hot_tag view per entry.
     */
    private class HotTagAdapter extends TagAdapter {

        ArrayList<HashMap<String, String>> datas;

        public HotTagAdapter(ArrayList<HashMap<String, String>> datas) {
            super(datas);
            this.datas = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            View view = LayoutInflater.from(InventorySearchActivity.this).inflate(R.layout.item_hot_tag, null);
            TextView tv = view.findViewById(R.id.tag_tv);
            // Shows the same product_type value that a click on this tag copies into the search
            // box.
            tv.setText(datas.get(position).get("product_type"));
            return view;
        }
    }
}
