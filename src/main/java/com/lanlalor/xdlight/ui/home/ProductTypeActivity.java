/*
 * Shows a product list for one category, configured by the "type", "name" and "is_new" intent
 * extras. Types "1" to "3" load rows from WebServiceUtil inside a ThreadTask and split the
 * response between the list and the drawer's filter entries; choosing a drawer entry reloads the
 * list for that series or region. Type "4" loads favourites through Retrofit. In that mode the
 * title's right button toggles a delete mode, and the selected rows are deleted after a confirm
 * dialog. All loaders fill the shared list in place and then notify the adapter.
 */
package com.lanlalor.xdlight.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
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
import com.lanlalor.xdlight.util.Utils;
import com.lanlalor.xdlight.util.webservice.WebServiceUtil;
import com.lanlalor.xdlight.view.PtrHTFrameLayout;
import com.zj.dialog.TipsDialog;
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

/**
 * 产品类型
 */
public class ProductTypeActivity extends BaseActivity {

    TitleView myTitleview;
    TextView typeText;
    RecyclerView mRecyclerview;
    PtrHTFrameLayout recyclerViewFrame;

    private ProductTypeAdapter adapter;
    /**
     * Rows shown by the adapter. The same object is handed to the adapter in onCreate and is only
     * cleared, added to or removed from here, never reassigned, so every change must be followed
     * by a notify call.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * Filter entries (series, region or fd_F5 records) collected by getTypeData and handed to the
     * drawer fragment.
     */
    private ArrayList<HashMap<String, String>> secondList;
    ImageView showImg;
    TextView delTv;
    DrawerLayout mDrawerlayout;
    private String id = "";
    private String type = "";
    private String name = "";
    /**
     * Holds the id of the last drawer entry chosen; the reload itself queries by the entry's name.
     */
    private String two_type = "";

    /**
     * Delete mode for the favourites list: set and cleared by the right title button, and cleared
     * again after a successful deletion.
     */
    private boolean isDelStatus;
    /**
     * Quoted, comma-joined fd_name values of the selected rows, for example "'A','B',". The
     * trailing comma is cut just before the request, and setDelCollect reads this same builder
     * again to decide which rows to drop.
     */
    private StringBuilder delIdSb;
    private WebServiceUtil webServiceUtil;
    private TipsDialog tipsDialog;
    /**
     * Stays -1 until a row is clicked; onActivityResult removes the row at this index.
     */
    private int currentPosition = -1;
    private ScreenFragment screenFragment;

    /**
     * Sent to the web service as "是" or "否" (yes or no) and passed on to the search screen.
     */
    private boolean isNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_type);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        isNew = getIntent().getBooleanExtra("is_new", false);

        // Favourites mode hides the type label and the filter icon and clears both right icons, so
        // the right button becomes a text toggle for delete mode.
        if ("4".equals(type)) {//我的收藏
            typeText.setVisibility(View.GONE);
            showImg.setVisibility(View.GONE);
            myTitleview.setRightBtnBg(0);
            myTitleview.setRight2BtnBg(0);
            myTitleview.setRightText("删除");
        }
        list = new ArrayList<>();
        secondList = new ArrayList<>();
        // The adapter gets the same list object, a flag that is true only for type "3", and the
        // item click handler.
        adapter = new ProductTypeAdapter(this, list,"3".equals(type), new OnRecyclerItemListener());
        RecyclerAdapterWithHF mAdapter = new RecyclerAdapterWithHF(adapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // A transparent divider of layout_dimen_20 acts only as spacing between rows.
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, android.R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_20)
                .build());
        mRecyclerview.setAdapter(mAdapter);


        // The filter drawer is locked closed, so it cannot be swiped open and only opens from the
        // buttons that call openDrawer.
        mDrawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer fragment comes from the layout. It gets the type, the drawer and a callback
        // that routes a chosen entry to ScreenItemClickCallback.refreshData.
        screenFragment = (ScreenFragment) getSupportFragmentManager().findFragmentById(R.id.screen_fragment);
        screenFragment.setType(type);
        screenFragment.setItemClickCallback(new ScreenItemClickCallback());
        screenFragment.setDrawerLayout(mDrawerlayout);
        myTitleview.setTitleText(name);
        recyclerViewFrame.setEnabled(false);

        // webServiceUtil is created only here. getFormTypeData also uses it, but it is reached
        // only through the drawer, and in favourites mode both buttons that open the drawer are
        // hidden or repurposed.
        if (!"4".equals(type)) {
            webServiceUtil = new WebServiceUtil();
            getTypeData();
        } else {
            loadData();
        }


        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"4".equals(type)) {
                    mDrawerlayout.openDrawer(Gravity.RIGHT);
                } else {
                    // Switches between delete mode, which shows the delete bar with "取消" (cancel),
                    // and normal mode, which shows "删除" (delete).
                    if (isDelStatus) {
                        isDelStatus = false;
                        delTv.setVisibility(View.GONE);
                        myTitleview.setRightText("删除");
                    } else {
                        isDelStatus = true;
                        delTv.setVisibility(View.VISIBLE);
                        myTitleview.setRightText("取消");
                    }
                    // The adapter must be told the mode and then redrawn, so that rows show or
                    // hide their selection state.
                    adapter.setDelStatus(isDelStatus);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        myTitleview.setRight2BtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen's flag is chosen from the type: "1" gives "2", "2" gives "3"
                // and "3" gives "5". Type "4" sends no flag.
                Intent intent = new Intent(ProductTypeActivity.this, InventorySearchActivity.class);
                if ("1".equals(type)) {
                    intent.putExtra("flag", "2");
                } else if ("2".equals(type)) {
                    intent.putExtra("flag", "3");
                } else if ("3".equals(type)) {
                    intent.putExtra("flag", "5");
                }
                intent.putExtra("name", name);
                intent.putExtra("is_new", isNew);//新款
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData()
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        RetrofitFactory.getInstence().API().queryMemberCollectProduct(map).compose(setThread())
                .subscribe(new BaseObserver<String>(this,getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        HashMap<String, String> datas = DataUtils.parseDatas(t.getData());
                        DataUtils.parseList(datas.get("products"), list);
                        for (int i = 0; i < list.size(); i++) {
                            // This local map shadows the request map above and refers to the list
                            // row being rewritten in place.
                            HashMap<String, String> map = list.get(i);
                            map.put("fd_img_url", map.get("product_logo"));
                            map.put("fd_name", map.get("action_busi_id"));
                            map.put("fd_description", Utils.getJsonValue(map.get("fd_description")));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 类型 -- 系列 -- 型号
     */
    private void getTypeData() {
        new ThreadTask().start(new ThreadTask_OnThreadTask() {
            // Fields of the anonymous callback, so that the method name chosen during setup and
            // the result of the request are shared with the later stages.
            String methodName = "";
            String result = "";

            @Override
            public void beforeThreadRun() {
                showDialog();
                // The type selects the service method. Any other type leaves methodName empty.
                if ("1".equals(type)) {
                    methodName = "get02_category_all_model_series";
                } else if ("2".equals(type)) {//空间--区域
                    methodName = "get09_space_all_model_region";
                } else if ("3".equals(type)) {
                    methodName = "get11_history_category_all_model_series";
                }
            }

            @Override
            public void onThreadRun() {
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("is_new", isNew ? "是" : "否");
                if ("1".equals(type)) {
                    stringHashMap.put("is_category", name);
                } else if ("2".equals(type)) {
                    stringHashMap.put("is_space", name);
                } else if ("3".equals(type)) {
                    stringHashMap.put("is_category", name);
                }
                // Failures are turned into sentinel results: IO and XML parse errors become "-1"
                // (network error) and JSON errors become "-2" (data error). Both are checked
                // before any parsing.
                try {
                    result = webServiceUtil.goHttp(methodName, stringHashMap);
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
                        // The response is expected to hold an array under the method name plus
                        // "Result", for example "get02_category_all_model_series" + "Result", with
                        // "NewDataSet" inside element 1. Each key in that set holds one record
                        // string.
                        JSONObject jsonObject = new JSONObject(result).getJSONArray(methodName + "Result").getJSONObject(1).getJSONObject("NewDataSet");
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            // Keys containing "model" become list rows, and keys containing
                            // series, region or fd_F5 become drawer entries. A key matching both
                            // goes to the list because it is checked first, and keys matching
                            // neither are dropped.
                            if (next.contains("model")) {
                                list.add(DataUtils.parseDatas(jsonObject.getString(next)));
                            } else if (next.contains("series") || next.contains("region") || next.contains("fd_F5")) {//系列
                                secondList.add(DataUtils.parseDatas(jsonObject.getString(next)));
                            }
                        }
                        // "全部" (all) marks that no filter is applied yet.
                        typeText.setText("全部");//类型
                        adapter.notifyDataSetChanged();
                        screenFragment.setData(secondList);//侧滑栏数据
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 系列 -型号
     *
     * @param series
     */
    private void getFormTypeData(final String series) {
        new ThreadTask().start(new ThreadTask_OnThreadTask() {
            String methodName = "";
            String result = "";

            @Override
            public void beforeThreadRun() {
                showDialog();
                if ("1".equals(type)) {
                    methodName = "get03_category_series_all_model";
                } else if ("2".equals(type)) {
                    methodName = "get14_space_region_all_model";
                } else if ("3".equals(type)) {
                    methodName = "get12_history_category_series_all_model";
                }
            }

            @Override
            public void onThreadRun() {
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("is_new", isNew ? "是" : "否");
                if ("1".equals(type) || "3".equals(type)) {
                    stringHashMap.put("is_category", name);
                    stringHashMap.put("is_series", series);
                } else if ("2".equals(type)) {
                    stringHashMap.put("is_space", name);
                    stringHashMap.put("is_region", series);
                }

                try {
                    result = webServiceUtil.goHttp(methodName, stringHashMap);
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
                    // The list is cleared before parsing, and the adapter is notified after the
                    // try block. A failed parse therefore still refreshes the view, which then
                    // shows only the rows added before the error.
                    list.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(result).getJSONArray(methodName + "Result").getJSONObject(1).getJSONObject("NewDataSet");
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            list.add(DataUtils.parseDatas(jsonObject.getString(next)));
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
     * Bound to show_img and del_tv by the view binding. show_img opens the filter drawer, and
     * del_tv collects the selected favourites and asks for confirmation.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_img:
                mDrawerlayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.del_tv:
                // Rebuilt on every press, so only rows currently marked is_select "1" are
                // included.
                delIdSb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String, String> stringHashMap = list.get(i);
                    String isSelect = stringHashMap.get("is_select");
                    if ("1".equals(Utils.getValue(isSelect))) {//1为选中
                        delIdSb.append("'").append(stringHashMap.get("fd_name")).append("'").append(",");
                    }
                }
                if (delIdSb.length() > 0) {
                    // The dialog is created once and reused, but its listener is reset on each
                    // press so that it reads the current delIdSb.
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(ProductTypeActivity.this);
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            showDialog();
                            // The trailing comma is removed only on confirm. Cancelling leaves the
                            // builder as it is, and the next press rebuilds it anyway.
                            delIdSb.deleteCharAt(delIdSb.length() - 1);//去掉最后的‘,’
                            setDelCollect(delIdSb.toString());
                        }
                    });
                    tipsDialog.setContent("是否确认删除");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                } else {
                    showTxt("请选择要删除的产品");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In the favourites list (type "4"), RESULT_OK from the detail screen (un-collected)
        // removes the last clicked row. This relies on currentPosition still pointing at that row.
        if (resultCode == Activity.RESULT_OK && "4".equals(type)) {//刷新收藏
            list.remove(currentPosition);
            adapter.notifyItemRemoved(currentPosition);
        }
    }

    /**
     * 删除收藏
     */
    private void setDelCollect( String ids) {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        map.put("module", "COLLECT_PRODUCT");
        map.put("object_ids", ids);
        RetrofitFactory.getInstence().API().deleteCollects(map).compose(setThread())
                .subscribe(new BaseObserver<String>(null, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        hideDialog();
                        for (int i = 0; i < list.size(); i++) {
                            // ids are stored quoted, so match the quoted form to avoid partial matches
                            if (delIdSb.toString().contains("'" + list.get(i).get("fd_name") + "'")) {
                                // Removing shifts later rows down, so i is stepped back to recheck
                                // the same index. For example, with [A, B, C] and A and B
                                // selected, A is removed at 0 and B, now at 0, is removed next.
                                list.remove(i);
                                i--;
                            }
                        }
                        // After a successful delete, delete mode ends just as it does with the
                        // title toggle.
                        isDelStatus = false;
                        delTv.setVisibility(View.GONE);
                        myTitleview.setRightText("删除");
                        adapter.setDelStatus(isDelStatus);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Opens the detail screen for the clicked row and records its position for onActivityResult.
     */
    private class OnRecyclerItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int position) {
            currentPosition = position;
            HashMap<String, String> model = list.get(position);
            Intent intent = new Intent(ProductTypeActivity.this, ProductDetailActivity.class);
            // Type "3" rows are opened by fd_model_number with is_history_made set; all other
            // types pass fd_name. Request code 1 lets a RESULT_OK come back to onActivityResult.
            if(!"3".equals(type)) {
                intent.putExtra("id", model.get("fd_name"));
            }else{
                intent.putExtra("is_history_made",true);
                intent.putExtra("id", model.get("fd_model_number"));
            }
            startActivityForResult(intent,1);
        }
    }

    private class ScreenItemClickCallback implements ScreenFragment.ItemClickCallback {

        @Override
        public void refreshData(String id, String name) {
            typeText.setText(name);
            two_type = id;
            list.clear();
            adapter.notifyDataSetChanged();
            getFormTypeData(name);
        }
    }
}
