/*
 * Shows the products for one model, fetched from a web service, and shows the stock of a product
 * when its row is tapped. loadData and selectNum follow the same three steps of a ThreadTask.
 * beforeThreadRun shows a progress dialog. onThreadRun makes the web call through the shared
 * webServiceUtil and turns any failure into the code "-1" or "-2". onAfterUIRun hides the dialog
 * and either shows an error message or parses the JSON reply. Product rows build up in list, which
 * backs the adapter, and the stock popup is created once and then reused.
 */
package com.lanlalor.xdlight.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltetra.utils.ThreadTask;
import com.teltetra.utils.ThreadTask_OnThreadTask;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.ui.home.adapter.RepertoryAdapter;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.webservice.WebServiceUtil;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.lanlalor.xdlight.view.RepertoryPopWindow;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class RepertoryActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recycler_view_frame)
    PtrHTFrameLayout recyclerViewFrame;
    @BindView(R.id.root_ll)
    LinearLayout rootLl;

    private RepertoryAdapter adapter;
    /**
     * Rows parsed from the product reply, one map per key of NewDataSet; each row's "fd_MATNR"
     * value is what a tap sends to selectNum.
     */
    private ArrayList<HashMap<String, String>> list;
    private WebServiceUtil webServiceUtil;
    /**
     * Null until the first stock reply has been parsed, then kept so later taps reuse the same
     * popup.
     */
    private RepertoryPopWindow repertoryPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview);
        ButterKnife.bind(this);
        rootLl.setFitsSystemWindows(true);
        myTitleview.setLeftBtnBg(R.mipmap.ico_white_back);
        myTitleview.setTitleText("品号");

        list = new ArrayList<HashMap<String, String>>();
        webServiceUtil = new WebServiceUtil();
        adapter = new RepertoryAdapter(this, list, new OnRecyclerItemListener());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(this, R.color.transparent)).sizeResId(R.dimen.layout_dimen_line).build());
        mRecyclerview.setAdapter(adapter);
        // With the frame disabled, the list is filled only by the loadData call that follows.
        recyclerViewFrame.setEnabled(false);
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }


    @Override
    public void loadData() {
        new ThreadTask().start(new ThreadTask_OnThreadTask() {
            // Also builds the reply key, so the array is read from
            // "get05_model_all_productResult".
            String methodName = "get05_model_all_product";
            String result = "";

            @Override
            public void beforeThreadRun() {
                showDialog();
            }

            @Override
            public void onThreadRun() {
                HashMap<String, String> params = new HashMap<String, String>();
                // The model comes from the "name" extra of the launching intent; if that extra is
                // absent, getStringExtra gives null and null is sent as the parameter.
                params.put("is_model", getIntent().getStringExtra("name"));
                try {
                    result = webServiceUtil.goHttp(methodName, params);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network and XML parse failures both become "-1", which onAfterUIRun shows as
                    // a network error; a reply whose text is exactly "-1" is treated the same way.
                    result = "-1";
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    result = "-1";
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON failures become "-2", shown as a data error.
                    result = "-2";
                }
            }

            @Override
            public void onAfterUIRun() {
                hideDialog();
                if ("-1".equals(result)) {
                    showTxt("网络异常");
                } else if ("-2".equals(result)) {
                    showTxt("数据异常");
                } else {
                    try {
                        // The reply must be an object whose methodName+"Result" array holds, at
                        // index 1, an object with "NewDataSet"; an array with one element throws
                        // here.
                        JSONArray jsonArray = new JSONObject(result).getJSONArray(methodName + "Result");
                        JSONObject jsonObject = jsonArray.getJSONObject(1).getJSONObject("NewDataSet");
                        Iterator<String> iterator = jsonObject.keys();
                        // Each key of NewDataSet holds one row string that DataUtils.parseDatas
                        // turns into a map; rows are appended in the order keys() yields them.
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            list.add(DataUtils.parseDatas(jsonObject.getString(key)));
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // A reply in the wrong shape is only logged, so the dialog is closed, no
                        // message is shown and the list keeps its earlier rows.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Looks up the stock of one product code, str, and shows its "LABST" value in the popup.
     */
    private void selectNum(final String str) {
        new ThreadTask().start(new ThreadTask_OnThreadTask() {
            String methodName = "get06_product_stock";
            String result = "";

            @Override
            public void beforeThreadRun() {
                showDialog();
            }

            @Override
            public void onThreadRun() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("is_pruduct", str);
                try {
                    result = webServiceUtil.goHttp(methodName, params);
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
                if ("-1".equals(result)) {
                    showTxt("网络异常");
                } else if ("-2".equals(result)) {
                    showTxt("数据异常");
                } else {
                    try {
                        JSONArray jsonArray = new JSONObject(result).getJSONArray(methodName + "Result");
                        // This reply nests one level deeper than the product list: index 1 of the
                        // array, then NewDataSet, then stock.
                        JSONObject jsonObject = jsonArray.getJSONObject(1).getJSONObject("NewDataSet").getJSONObject("stock");
                        if (repertoryPopWindow == null) {
                            repertoryPopWindow = new RepertoryPopWindow(RepertoryActivity.this);
                        }
                        repertoryPopWindow.setNumberTxtValue(jsonObject.getString("LABST"));
                        // The popup is centred in the window; the title view supplies only the
                        // window token that showAtLocation needs.
                        repertoryPopWindow.showAtLocation(myTitleview, Gravity.CENTER, 0, 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private class OnRecyclerItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {
            // position indexes list directly, so a tap sends that row's "fd_MATNR" code, or null
            // if the row lacks that key.
            selectNum(list.get(position).get("fd_MATNR"));
        }
    }


}
