/*
 * Posting screen for three kinds of submission chosen by the type extra. Type 4 sends text only
 * through the API's addCorrection call. Types 1 and 3 build a JSON body and upload it with up to
 * nine images as a multipart post via SocketHttpRequester inside a ThreadTask. imgList holds the
 * chosen image paths plus, while fewer than nine are chosen, the Constants.add_url marker shown as
 * the add tile. A successful submit shows a toast, sets RESULT_OK and finishes.
 */
package com.lanlalor.xdlight.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.common.PhotoActivity;
import com.lanlalor.xdlight.ui.common.adapter.GridImgAdapter;
import com.lanlalor.xdlight.util.upload.FormFile;
import com.lanlalor.xdlight.util.upload.SocketHttpRequester;
import com.teltetra.utils.ThreadTask;
import com.teltetra.utils.ThreadTask_OnThreadTask;
import com.zj.util.Constants;
import com.zj.util.PermissionsUtil;
import com.zj.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发布：type 1 市场信息反馈，3 发帖（id 为帖子分类），4 产品纠错（id 为产品）；1 和 3 可带图片
 */
public class AddFeedbackActivity extends BaseActivity implements GridImgAdapter.ImgOnclickListener {
    /**
     * Upper bound passed to PhotoActivity, also used to decide whether the add marker fits; at
     * nine real paths the marker is dropped.
     */
    private static final int MAX_IMG = 9;
    private TitleView myTitleview;
    private EditText contentEdit;
    /**
     * Defaults to 1 when no extra is given. Any value other than 1 or 3 titles the screen as 纠错,
     * but only 4 takes the correction path in submit.
     */
    private int type;
    private String id;
    private ArrayList<String> imgList = new ArrayList<>();
    private GridImgAdapter gridImgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_feedback);
        myTitleview = (TitleView) findViewById(R.id.my_titleview);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        RecyclerView imgRecyclerview = (RecyclerView) findViewById(R.id.img_recyclerview);
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getStringExtra("id");
        myTitleview.setTitleText(type == 1 ? "市场信息反馈" : type == 3 ? "发帖" : "纠错");
        myTitleview.setLeftBtnClickListener(new backListener());
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Type 4 hides the grid and never creates gridImgAdapter.
        if (type == 4) {
            imgRecyclerview.setVisibility(View.GONE);
        } else {
            // The list starts with just the add marker, so the grid shows a single add tile.
            imgList.add(Constants.add_url);
            gridImgAdapter = new GridImgAdapter(this, imgList, this, 4,
                    (int) getResources().getDimension(R.dimen.layout_dimen_60));
            imgRecyclerview.setLayoutManager(new GridLayoutManager(this, 4));
            imgRecyclerview.setAdapter(gridImgAdapter);
        }
    }

    @Override
    public void addImgClick(View v) {
        if (PermissionsUtil.verifyTakePhotoPermissions(this)) {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("maxSize", MAX_IMG);
            // Passes a copy of the current list, marker included, as the existing selection.
            intent.putStringArrayListExtra("selectList", new ArrayList<>(imgList));
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void cameraImgClick(View v) {
    }

    @Override
    public void delImgClick(View v, int position) {
        // Removing a path frees a slot, so the marker is appended if it was absent; for example,
        // deleting one of nine images leaves eight paths and the add tile.
        imgList.remove(position);
        if (!imgList.contains(Constants.add_url)) {
            imgList.add(Constants.add_url);
        }
        gridImgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            imgList.clear();
            // The returned selectlist replaces the whole list, and the marker is appended only if
            // fewer than nine paths came back. For example, 4 paths give 5 tiles and 9 paths give
            // 9.
            imgList.addAll(data.getStringArrayListExtra("selectlist"));
            if (imgList.size() < MAX_IMG) {
                imgList.add(Constants.add_url);
            }
            gridImgAdapter.notifyDataSetChanged();
        }
    }

    private void submit() {
        final String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showTxt("内容不能为空");
            return;
        }
        // Corrections go through the Retrofit API and finish via submitted on success; the return
        // keeps them out of the upload path.
        if (type == 4) {
            HashMap<String, String> map = new HashMap<>();
            map.put("member_no", UserInfoBean.getInstance().getId());
            map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
            map.put("productId", id);
            map.put("content", content);
            RetrofitFactory.getInstence().API().addCorrection(map)
                    .compose(setThread())
                    .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                            submitted();
                        }
                    });
            return;
        }
        new ThreadTask().start(new ThreadTask_OnThreadTask() {
            // Set by onThreadRun and read by onAfterUIRun; "-1" records an exception during the
            // upload.
            String result = "";

            @Override
            public void beforeThreadRun() {
                showDialog();
            }

            @Override
            public void onThreadRun() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("member_no", UserInfoBean.getInstance().getId());
                    object.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
                    object.put("content", content);
                    // Type 1 posts to the feedback endpoint; type 3 adds post_type_id and switches
                    // to the post-publish endpoint.
                    String url = HttpConfig.BASE_URL + "feedbackInterface.do?addFeedBack";
                    if (type == 3) {
                        object.put("post_type_id", id);
                        url = HttpConfig.BASE_URL + "postInterface.do?publishPost";
                    }
                    Map<String, String> params = new HashMap<>();
                    // The JSON body travels as the single form field jsonStr alongside the files.
                    params.put("jsonStr", object.toString());
                    List<FormFile> files = new ArrayList<>();
                    for (String path : imgList) {
                        // The add marker is not a file and is skipped; each real path is sent as
                        // image/jpeg under its file name.
                        if (!Constants.add_url.equals(path)) {
                            files.add(new FormFile(new File(path).getName(), path, "image/jpeg"));
                        }
                    }
                    result = SocketHttpRequester.post(url, params, files);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "-1";
                }
            }

            @Override
            public void onAfterUIRun() {
                hideDialog();
                // Failure is either the exception result or any reply text containing false, such
                // as a success field of false; any other reply counts as success.
                if ("-1".equals(result) || result.contains("false")) {
                    showTxt("提交失败");
                } else {
                    submitted();
                }
            }
        });
    }

    private void submitted() {
        showTxt("提交成功");
        // RESULT_OK tells the caller that started this screen for a result that something was
        // posted.
        setResult(RESULT_OK);
        finish();
    }
}
