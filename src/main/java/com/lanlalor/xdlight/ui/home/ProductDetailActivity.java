/*
 * Shows one product's details: a banner of its images, its name and description, and a two-column
 * grid of attributes, plus share, collect, search and error-report actions. The intent's "id" and
 * "is_history_made" extras pick between the current-product flow and the history flow. The history
 * flow hides the collect button and the search link, and builds its attributes from a fixed key
 * table. onCreate wires the title bar and banner, then loadData fetches everything through
 * WebServiceUtil and fills adList, the banner and attrLl. In the current flow a successful load
 * calls getIsCollect, whose reply sets isCollect, which collect() reads to choose what to send.
 */
package com.lanlalor.xdlight.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.teltetra.utils.ThreadTask;
import com.teltetra.utils.ThreadTask_OnThreadTask;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.zj.util.Constants;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.common.ImageBrowseActivity;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.Utils;
import com.lanlalor.xdlight.util.webservice.WebServiceUtil;
import com.zj.view.BannerLayout;
import com.zj.view.TitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class ProductDetailActivity extends BaseActivity {

    @BindView(R.id.myTitleview)
    TitleView myTitleview;
    @BindView(R.id.banner)
    BannerLayout banner;
    @BindView(R.id.product_type_tv)
    TextView productTypeTv;
    @BindView(R.id.introduce_tv)
    TextView introduceTv;
    @BindView(R.id.attr_ll)
    LinearLayout attrLl;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.error_back_tv)
    TextView errorBackTv;

    private WebServiceUtil webServiceUtil;
    /**
     * Product id from the intent. It is sent as "is_model" in loadData and as "productId" or
     * "product_id" in the collect requests, appended to the share URL, and passed to the feedback
     * form.
     */
    private String id = "";
    /**
     * Whether the current user has collected this product. getIsCollect and each collect() reply
     * set it, and collect() reads it to pick the value it sends.
     */
    private boolean isCollect = false;
    /**
     * True for the history flow. In loadData it picks the web method, the field used as the name
     * and the source of the attributes, and it suppresses the collect button and the search link.
     */
    private boolean isHistoryMade;
    /**
     * One parsed map per image row, appended in step with the banner URLs, so a banner position
     * indexes it directly. While it is empty, loadData knows the current row is the first image
     * and takes the title and description from it.
     */
    private ArrayList<HashMap<String, String>> adList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        isHistoryMade = getIntent().getBooleanExtra("is_history_made", false);
        // The search link shows only in the current-product flow and only when the login state is
        // exactly "0"; a null state also hides it.
        if (isHistoryMade || !"0".equals(UserInfoBean.getInstance().getLoginOrRegisterState())) {
            searchTv.setVisibility(View.GONE);
        } else {
            searchTv.setVisibility(View.VISIBLE);
        }

        // The collect button exists only outside the history flow. Its icon starts as off, and
        // getIsCollect corrects it after loading.
        if (!isHistoryMade) {
            myTitleview.setRight2BtnBg(R.mipmap.ico_collect_off);
            myTitleview.setRight2BtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collect();
                }
            });
        }

        adList = new ArrayList<>();
        // adList and webServiceUtil must exist before loadData runs, because both the request and
        // its result handling use them.
        webServiceUtil = new WebServiceUtil();
        initBanner();
        loadData();

        myTitleview.setLeftBtnClickListener(new BaseActivity.backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is the share prefix plus the product id and serves as both the
                // title link and the page URL. The shared text is whatever name loadData has put
                // in productTypeTv by the time of the tap.
                String url = HttpConfig.HTTP_SHARE_PRODUCT + id;
                showShare("产品详情", productTypeTv.getText().toString(), Constants.getAppDir() + "logo.png", url, url);
            }
        });
    }

    private void initBanner() {
        banner.startAutoPlay();
        banner.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A click on any banner item opens the image browser with every image URL from adList and
        // the clicked index, so the browser starts on that image.
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < adList.size(); i++) {
                    list.add(adList.get(i).get("fd_img_url"));
                }
                Intent intent = new Intent(ProductDetailActivity.this, ImageBrowseActivity.class);
                intent.putStringArrayListExtra("list", list);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.search_tv, R.id.error_back_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // Searches stock by the product name currently shown in productTypeTv.
                Intent intent = new Intent(this, RepertoryActivity.class);
                intent.putExtra("name", productTypeTv.getText().toString());
                startActivity(intent);
                break;
            case R.id.error_back_tv:
                // Opens the feedback form with type 4 and this product's id.
                Intent feedbackIntent = new Intent(this, AddFeedbackActivity.class);
                feedbackIntent.putExtra("type", 4);
                feedbackIntent.putExtra("id", id);
                startActivity(feedbackIntent);
                break;
        }
    }

    @Override
    public void loadData() {
        // Runs the request in three phases. beforeThreadRun shows the dialog and picks the web
        // method. onThreadRun makes the call and turns failures into "-1" for IO or XML parse
        // errors and "-2" for JSON errors. onAfterUIRun hides the dialog and either reports the
        // code or parses the reply.
        new ThreadTask().start(new ThreadTask_OnThreadTask() {

            // methodName and result live on the task so all three phases share them; the call or
            // an error code overwrites result.
            String methodName = "";
            String result = "";

            @Override
            public void beforeThreadRun() {
                showDialog();
                if (!isHistoryMade) {
                    methodName = "get04_model_all_img_parameters";
                } else {
                    methodName = "get13_history_model_all_img_parameters";
                }
            }

            @Override
            public void onThreadRun() {
                HashMap<String, String> map = new HashMap<>();
                // Both web methods receive the product id under the key "is_model".
                map.put("is_model", id);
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
                if ("-1".equals(result)) {
                    showTxt("网络异常");
                } else if ("-2".equals(result)) {
                    showTxt("数据异常");
                } else {
                    try {
                        ArrayList<String> imgs = new ArrayList<>();
                        ArrayList<HashMap<String, String>> attrs = new ArrayList<>();
                        // The reply holds an array under the method name plus "Result". Its
                        // element at index 1 carries the "NewDataSet" object, whose keys are the
                        // rows. A missing key or index throws JSONException, which is only
                        // printed.
                        JSONArray objs = new JSONObject(result).getJSONArray(methodName + "Result");
                        JSONObject obj = objs.getJSONObject(1);
                        obj = obj.getJSONObject("NewDataSet");
                        Iterator<String> iterator = obj.keys();
                        if (!isHistoryMade) {
                            while (iterator.hasNext()) {
                                String key = iterator.next(); // 得到key的值
                                HashMap<String, String> map = DataUtils.parseDatas(obj.getString(key));
                                // Keys containing "img" are image rows, and the first of them also
                                // supplies the name and description. Keys containing "parameters"
                                // are attribute rows that already carry fd_name and fd_value.
                                if (key.contains("img")) {
                                    if (adList.isEmpty()) {
                                        productTypeTv.setText(map.get("fd_name"));
                                        introduceTv.setText(Utils.getJsonValue(map.get("fd_description")));
                                    }
                                    imgs.add(map.get("fd_img_url"));
                                    adList.add(map);
                                } else if (key.contains("parameters")) {
                                    attrs.add(map);
                                }
                            }
                            // imgs and adList grow together, so banner index i matches adList
                            // index i. Collect state is queried only after a current-product reply
                            // has parsed.
                            banner.setViewUrls(imgs);
                            getIsCollect();
                        } else {
                            while (iterator.hasNext()) {
                                String key = iterator.next(); // 得到key的值
                                HashMap<String, String> map = DataUtils.parseDatas(obj.getString(key));
                                if (key.contains("img")) {
                                    if (adList.isEmpty()) {
                                        // History rows name the product by its model number rather
                                        // than fd_name.
                                        productTypeTv.setText(map.get("fd_model_number"));
                                        introduceTv.setText(Utils.getJsonValue(map.get("fd_description")));
                                    }
                                    imgs.add(map.get("fd_img_url"));
                                    adList.add(map);
                                } else if (key.contains("history")) {
                                    // A history row is spread into one attribute for each attrKeys
                                    // entry whose value is non-empty, labelled by attrValues at
                                    // the same index. For example, a row with only fd_power and
                                    // fd_beam_angle set yields two attributes, labelled from
                                    // indices 4 and 5.
                                    for (int i = 0, l = attrKeys.length; i < l; i++) {
                                        HashMap<String, String> attr = new HashMap<>();
                                        String value = Utils.getValue(map.get(attrKeys[i]));
                                        if (!"".equals(value)) {
                                            attr.put("fd_name", attrValues[i]);
                                            attr.put("fd_value", value);
                                            attrs.add(attr);
                                        }
                                    }
                                }
                            }
                            banner.setViewUrls(imgs);
                        }

                        // 每行显示两个属性
                        for (int i = 0, l = attrs.size(); i < l; i++) {
                            // When i is not the last index, the ++i inside the call also consumes
                            // the next attribute. For 5 attributes the rows are (0,1), (2,3), then
                            // 4 alone with an empty right half; for 4 attributes they are (0,1)
                            // and (2,3).
                            if (i != l - 1) {
                                addView(attrs.get(i).get("fd_name"), attrs.get(i).get("fd_value"),
                                        attrs.get(++i).get("fd_name"), attrs.get(i).get("fd_value"));
                            } else {
                                addView(attrs.get(i).get("fd_name"), attrs.get(i).get("fd_value"), "", "");
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether this member has collected the product, then sets isCollect and the
     * collect icon from the reply's "isCollect" field, where "1" means collected.
     */
    private void getIsCollect() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        map.put("productId", id);
        RetrofitFactory.getInstence().API().queryMemberCollectProduct(map)
                .compose(this.setThread())
                .subscribe(new BaseObserver<String>(null, getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        HashMap<String, String> map = DataUtils.parseDatas(t.getData());
                        isCollect = "1".equals(map.get("isCollect"));
                        if (isCollect) {
                            myTitleview.setRight2BtnBg(R.mipmap.ico_collect_on);
                        } else {
                            myTitleview.setRight2BtnBg(R.mipmap.ico_collect_off);
                        }
                    }
                });
    }

    /**
     * Row fields read from a history row, in display order. attrValues holds each field's label at
     * the same index, and loadData indexes attrValues by attrKeys' length, so both arrays must
     * keep the same order and length (20 each).
     */
    private String[] attrKeys = {"doc_subject", "fd_design_company", "fd_lighting_designer", "fd_model_number",

            "fd_power", "fd_beam_angle", "fd_color_temperature", "fd_lamp_body_color",

            "fd_electrical_equipment", "fd_color_rendering_index", "fd_luminous_flux", "fd_protection_grade",

            "fd_installation_method", "fd_hole_size", "fd_product_description", "fd_VTEXT",

            "fd_F9", "fd_F5", "fd_application_space", "fd_application_region"};

    private String[] attrValues = {"项目名称", "灯光设计公司", "签样灯光设计师", "产品型号",

            "功率", "光束角", "色温", "灯体颜色",

            "电器", "显色指数", "光通量", "防护等级",

            "安装方式", "开孔尺寸", "产品说明", "产品线",

            "产品类别", "产品系列", "应用空间", "应用区域"};

    /**
     * Inflates one attribute row and appends it to attrLl. Each name gets a full-width colon, and
     * each value passes through Utils.getJsonValue. The right half is filled only when name2 or
     * value2 is non-empty, so the "", "" call for an odd last attribute leaves it as the layout
     * defines it.
     */
    private void addView(String name1, String value1, String name2, String value2) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_product_detail, null);
        TextView leftNameTv = view.findViewById(R.id.left_name_tv);
        TextView leftValueTv = view.findViewById(R.id.left_value_tv);
        TextView rightNameTv = view.findViewById(R.id.right_name_tv);
        TextView rightValueTv = view.findViewById(R.id.right_value_tv);

        leftNameTv.setText(name1 + "：");
        leftValueTv.setText(Utils.getJsonValue(value1));

        if (name2.length() > 0 || value2.length() > 0) {
            rightNameTv.setText(name2 + "：");
            rightValueTv.setText(Utils.getJsonValue(value2));
        }

        attrLl.addView(view);
    }

    /**
     * Toggles the collection by sending "0" if the product is already collected and "1" otherwise.
     * isCollect follows the reply, so the next tap sends the opposite.
     */
    private void collect() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_no", UserInfoBean.getInstance().getId());
        map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        map.put("type", "1");
        map.put("collect", isCollect ? "0" : "1");
        map.put("product_id", id);
        RetrofitFactory.getInstence().API().productDetail(map)
                .compose(this.setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        HashMap<String, String> map = DataUtils.parseDatas(t.getData());
                        String flag = Utils.getValue(map.get("result"));
                        isCollect = "1".equals(flag);
                        // Result "1" turns the icon on and sets RESULT_CANCELED. Any other
                        // result turns it off and sets RESULT_OK.
                        if ("1".equals(flag)) {
                            setResult(RESULT_CANCELED);
                            myTitleview.setRight2BtnBg(R.mipmap.ico_collect_on);
                        } else {
                            setResult(RESULT_OK);
                            myTitleview.setRight2BtnBg(R.mipmap.ico_collect_off);
                        }
                    }
                });
    }

    /**
     * Opens the share dialog. qZonePic becomes the title link and url the page link; onCreate
     * passes the same product URL for both, and picPath is a local image file path.
     */
    private void showShare(String title, String content, String picPath, String qZonePic, String url) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(title);
        // 标题的网络链接
        oks.setTitleUrl(qZonePic);
        // 分享文本
        oks.setText(content);
        // 本地图片路径
        oks.setImagePath(picPath);

        oks.setUrl(url);
        oks.setComment("");
        // 启动分享GUI
        oks.show(this);
    }

}
