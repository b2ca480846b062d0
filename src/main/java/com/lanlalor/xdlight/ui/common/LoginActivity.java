/*
 * Login screen. On start it skips straight to MainActivity when a user id is already stored and
 * the screen was not opened with flag "1"; otherwise it pre-fills the last phone and any
 * remembered password. The login button validates input and posts the credentials through the API
 * login call. It then copies the returned member fields into UserInfoBean.getInstance() and opens
 * MainActivity.
 */
package com.lanlalor.xdlight.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.MainActivity;
import com.lanlalor.xdlight.util.upload.FormFile;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    TitleView myTitleview;
    ClearEditText phoneEdit;
    ClearEditText passwordEdit;
    ImageView eyeImg;
    CheckBox rememberPswCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfoBean userInfo = UserInfoBean.getInstance();
        // 已登录，且不是退出登录进来的，直接进入首页
        if (!"1".equals(getIntent().getStringExtra("flag")) && !TextUtils.isEmpty(userInfo.getId())) {
            // Returning here skips setContentView and binding, so the views below are never
            // touched on this path.
            toMain();
            return;
        }
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the layout's views exist to bind.
        ButterKnife.bind(this);

        phoneEdit.setText(userInfo.getLastUser());
        passwordEdit.setText(userInfo.getPwd());
        // A stored password exists only when the user last logged in with the box checked, so the
        // box mirrors that choice.
        rememberPswCheck.setChecked(!TextUtils.isEmpty(userInfo.getPwd()));
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.eye_img:// 显示/隐藏密码
                eyeImg.setSelected(!eyeImg.isSelected());
                // A selected eye shows plain text and an unselected one masks it; the cursor is
                // then put back at the end of the text.
                passwordEdit.setTransformationMethod(eyeImg.isSelected()
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
                break;
            case R.id.register_tv:// 注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_btn:// 登录
                String phone = phoneEdit.getText().toString().trim();
                String pwd = passwordEdit.getText().toString().trim();
                // Both fields are trimmed first, so input of only spaces counts as empty.
                if (TextUtils.isEmpty(phone)) {
                    showTxt("手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showTxt("密码不能为空");
                    return;
                }
                login(phone, pwd);
                break;
        }
    }

    private void login(final String phone, final String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("member_mobile", phone);
        // The password is sent only after passing through FormFile.getMd5String; the raw value
        // stays in pwd for the remember option.
        params.put("member_pwd", FormFile.getMd5String(pwd));
        RetrofitFactory.getInstence().API().login(params)
                .compose(this.<String>setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The data text is expected to be a JSON object holding a member object.
                        // optString yields an empty string for any missing key, so absent fields
                        // are stored as empty.
                        JSONObject member = new JSONObject(resultBean.getData()).getJSONObject("member");
                        UserInfoBean userInfo = UserInfoBean.getInstance();
                        userInfo.setId(member.optString("id"));
                        userInfo.setUniqueCode(member.optString("uniqueCode"));
                        userInfo.setMobile(member.optString("memberMobile"));
                        userInfo.setUserName(member.optString("memberName"));
                        userInfo.setRealName(member.optString("realName"));
                        userInfo.setHeadUrl(member.optString("headPic"));
                        // "0" maps to 男, and any other value, including a missing one, maps to 女.
                        userInfo.setSex("0".equals(member.optString("memberSex")) ? "男" : "女");
                        userInfo.setMemberEmail(member.optString("memberEmail"));
                        userInfo.setAddress(member.optString("memberAddress"));
                        userInfo.setLoginOrRegisterState(member.optString("loginState"));
                        userInfo.setLastUser(phone);
                        // An unchecked box stores an empty password, which unticks the box on the
                        // next visit.
                        userInfo.setPwd(rememberPswCheck.isChecked() ? pwd : "");
                        toMain();
                    }
                });
    }

    private void toMain() {
        // finish removes the login screen so back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
