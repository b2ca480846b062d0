/*
 * Lets the signed-in user change their password. onViewClicked checks the three fields, then sends
 * the old and new passwords as FormFile.getMd5String hashes together with the member id and unique
 * code. The screen closes only after a successful reply. The bound save button is the only caller.
 */
package com.lanlalor.xdlight.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.util.upload.FormFile;
import com.zj.view.TitleView;

import java.util.HashMap;

public class UpdatePwdActivity extends BaseActivity {

    TitleView myTitleview;
    EditText originalPswEdit;
    EditText newPswEdit;
    EditText confirmationPswEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    /**
     * The first failing check shows its message. Matching is checked before length, so "abc"/"abc"
     * for new and confirm with original "12345" gives the length message, while "abc"/"abd" gives
     * the mismatch message.
     */
    public void onViewClicked() {
        String originalPsw = originalPswEdit.getText().toString().trim();
        String newPsw = newPswEdit.getText().toString().trim();
        String confirmationPsw = confirmationPswEdit.getText().toString().trim();
        if (TextUtils.isEmpty(originalPsw)) {
            showTxt("请输入原密码");
        } else if (TextUtils.isEmpty(newPsw)) {
            showTxt("请输入新密码");
        } else if (TextUtils.isEmpty(confirmationPsw)) {
            showTxt("请输入确认密码");
        } else if (!newPsw.equals(confirmationPsw)) {
            showTxt("两次密码输入不一致，请重新输入");
        } else if (originalPsw.length() < 6 || newPsw.length() < 6 || confirmationPsw.length() < 6) {
            showTxt("密码长度不能小于六位数");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("member_no", UserInfoBean.getInstance().getId());
            map.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
            // Only hashes are sent. The confirmation field is used locally and never transmitted.
            map.put("old_pwd", FormFile.getMd5String(originalPsw));//	原密码
            map.put("new_pwd", FormFile.getMd5String(newPsw));//	新密码
            RetrofitFactory.getInstence().API().editPassword(map)
                    .compose(this.<String>setThread())
                    .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                        @Override
                        protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                            UpdatePwdActivity.this.finish();
                        }
                    });
        }
    }
}
