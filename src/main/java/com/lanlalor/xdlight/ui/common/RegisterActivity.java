/*
 * Collects a nickname, real name, phone, password and avatar, checks them, and, after the user
 * confirms a service dialog, sends them as one multipart request. The avatar comes from
 * PhotoActivity, opened for a single image with a 1:1 crop. Its returned path in headPath is both
 * a precondition for registering and the uploaded file. uploadFile runs the request through
 * ThreadTask and turns the response into mapData, finishing the screen only when the member object
 * parses.
 */
package com.lanlalor.xdlight.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltetra.utils.ThreadTask;
import com.teltetra.utils.ThreadTask_OnThreadTask;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.dialog.ServiceDialog;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.ui.mine.TxtActivity;
import com.lanlalor.xdlight.util.Utils;
import com.lanlalor.xdlight.util.upload.FormFile;
import com.lanlalor.xdlight.util.upload.SocketHttpRequester;
import com.zj.util.GlideUtils;
import com.zj.util.PermissionsUtil;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.nick_name_edit)
    ClearEditText nickNameEdit;
    @BindView(R.id.real_name_edit)
    ClearEditText realNameEdit;
    @BindView(R.id.phone_edit)
    ClearEditText phoneEdit;
    @BindView(R.id.pwd_edit)
    ClearEditText pwdEdit;
    @BindView(R.id.protocol_check)
    CheckBox protocolCheck;

    /**
     * 协议弹窗
     */
    private ServiceDialog serviceDialog;

    private GlideUtils glideUtils;
    /**
     * Null until PhotoActivity returns a cropped image; registration is refused while it is null.
     */
    private String headPath;
    /**
     * Reused across attempts. Each attempt overwrites the member keys and sets success to "1" or
     * "0", which is read right after to choose the message.
     */
    private HashMap<String, String> mapData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        glideUtils = new GlideUtils(this);
        mapData = new HashMap<>();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    /**
     * Click handler for the avatar, the two protocol links and the register button, matched by
     * view id; other ids fall through with no action.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.head_img:// 上传头像
                // The protocol box must be ticked before picking an avatar as well as before
                // registering.
                if (!protocolCheck.isChecked()) {
                    showTxt("请先阅读并同意《服务协议》和《隐私政策》");
                    return;
                }
                // PhotoActivity opens only when verifyTakePhotoPermissions returns true; otherwise
                // nothing starts here.
                if (PermissionsUtil.verifyTakePhotoPermissions(this)) {
                    Intent intent = new Intent(RegisterActivity.this, PhotoActivity.class);
                    // A flag of "2" with type 1 makes PhotoActivity return a single image cropped
                    // 1:1 under "photo".
                    intent.putExtra("flag", "2");
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.protocol_tv1:// 服务协议
                Intent serviceIntent = new Intent(this, TxtActivity.class);
                // TxtActivity receives flag "1" for the service agreement and "2" for the privacy
                // policy.
                serviceIntent.putExtra("flag", "1");
                startActivity(serviceIntent);
                break;
            case R.id.protocol_tv2:// 隐私政策
                Intent privacyIntent = new Intent(this, TxtActivity.class);
                privacyIntent.putExtra("flag", "2");
                startActivity(privacyIntent);
                break;
            case R.id.register_btn:// 注册
                String nickName = nickNameEdit.getText().toString().trim();
                String realName = realNameEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String pwd = pwdEdit.getText().toString().trim();
                // Checks stop at the first failure, in this order: empty fields, phone format, a
                // trimmed password shorter than 6 characters, missing avatar, unticked protocol.
                // For example, a 5-character password with a valid phone stops at the length
                // check.
                if (TextUtils.isEmpty(nickName)) {
                    showTxt("昵称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(realName)) {
                    showTxt("真实姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showTxt("手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showTxt("密码不能为空");
                    return;
                }
                if (!Utils.checkPhone(phone)) {
                    showTxt("手机号码格式不对");
                    return;
                }
                if (pwd.length() < 6) {
                    showTxt("密码长度不能小于六位数");
                    return;
                }
                if (headPath == null) {
                    showTxt("用户头像不能为空");
                    return;
                }
                if (!protocolCheck.isChecked()) {
                    showTxt("请先阅读并同意《服务协议》和《隐私政策》");
                    return;
                }
                // Passing validation only opens the dialog; the request itself waits for the
                // dialog's confirm button.
                showProtocolDialog();
                break;
        }
    }

    /**
     * 协议
     */
    private void showProtocolDialog() {
        // The dialog is created once and reused, but both listeners are set again on every call.
        if (serviceDialog == null) {
            serviceDialog = new ServiceDialog(this);
        }
        serviceDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming dismisses the dialog first and then starts the upload.
                serviceDialog.dismiss();
                uploadFile();
            }
        });
        serviceDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceDialog.dismiss();
            }
        });
        serviceDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request 1 is the PhotoActivity pick. Its "photo" extra holds the cropped
                    // file path, which is previewed here as the head image.
                    headPath = data.getStringExtra("photo");
                    glideUtils.loadHead(headPath, headImg);
                    break;
            }
        }
    }

    public void uploadFile() {
        new ThreadTask().start(new ThreadTask_OnThreadTask() {
            // Shared between the callbacks: onThreadRun sets it and onAfterUIRun reads it, and
            // "-1" marks any exception during the request.
            String result = "";

            @Override
            public void beforeThreadRun() {
                // beforeThreadRun shows the progress dialog, onThreadRun builds and sends the
                // request, and onAfterUIRun hides the dialog and reports the result.
                showDialog();
            }

            @Override
            public void onThreadRun() {
                try {
                    // The JSON body goes in a single form field named jsonStr, with type "1" and
                    // empty channel_id and user_no. The values are read again from the edit texts,
                    // trimmed the same way as in onViewClicked.
                    String url = HttpConfig.BASE_URL + "memberInterface.do?userActions&&";
                    Map<String, String> params = new HashMap<>();
                    JSONObject object = new JSONObject();
                    object.put("type", "1");
                    object.put("channel_id", "");
                    object.put("user_no", "");
                    object.put("member_mobile", phoneEdit.getText().toString().trim());
                    // The password is sent only after passing through FormFile.getMd5String, not
                    // as typed.
                    object.put("member_pwd", FormFile.getMd5String(pwdEdit.getText().toString().trim()));
                    object.put("real_name", realNameEdit.getText().toString().trim());
                    object.put("member_name", nickNameEdit.getText().toString().trim());

                    params.put("jsonStr", object.toString());
                    List<FormFile> files = new ArrayList<>();
                    File file = new File(headPath);
                    // The avatar is attached under its file name with type image/jpeg, matching
                    // the JPEG output format the crop requests.
                    files.add(new FormFile(file.getName(), headPath, "image/jpeg"));
                    result = SocketHttpRequester.post(url, params, files);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "-1";
                }
            }

            @Override
            public void onAfterUIRun() {
                hideDialog();
                // The response is classified by its text before any parsing. The "-1" marker means
                // the request threw, and any body containing "success":false is reported as a
                // phone number already in use.
                if ("-1".equals(result)) {
                    showTxt("注册失败");
                } else if (result.contains("\"success\":false")) {
                    showTxt("手机号已被占用");
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A success body must hold data.member. A missing object throws
                        // JSONException, and the attempt ends with success "0" and the msg "注册失败".
                        JSONObject data = json.getJSONObject("data");
                        JSONObject member = data.getJSONObject("member");
                        mapData.put("memberMobile", member.optString("memberMobile", ""));
                        mapData.put("memberName", member.optString("memberName", ""));
                        mapData.put("headPic", member.optString("headPic", ""));
                        mapData.put("memberEmail", member.optString("memberEmail", ""));
                        mapData.put("loginState", member.optString("loginState", ""));
                        mapData.put("memberAddress", member.optString("memberAddress", ""));
                        mapData.put("memberSex", member.optString("memberSex", ""));
                        mapData.put("realName", member.optString("realName", ""));
                        // The member's id is stored under member_no; the other keys keep their
                        // response names, and missing values become empty strings.
                        mapData.put("member_no", member.optString("id", ""));
                        mapData.put("uniqueCode", member.optString("uniqueCode", ""));
                        mapData.put("success", "1");
                    } catch (JSONException e) {
                        mapData.put("success", "0");
                        mapData.put("msg", "注册失败");
                        e.printStackTrace();
                    }
                    // Only a parsed member finishes the activity; otherwise the stored msg is
                    // shown and the form stays open.
                    if ("1".equals(mapData.get("success"))) {
                        showTxt("注册成功");
                        finish();
                    } else {
                        showTxt(mapData.get("msg"));
                    }
                }
            }
        });
    }
}
