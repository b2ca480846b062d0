/*
 * Checks the login screen against the local server, with UserInfoBean's singleton carrying the
 * session from one activity instance to the next. The first test depends on its own order: a
 * successful login with remember checked, then a plain relaunch that skips the form, then a
 * relaunch with the logout flag that refills it. The last test rotates the member's unique code on
 * the server, so a query made with the old code forces a logout.
 */
package com.lanlalor.xdlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.MainActivity;
import com.lanlalor.xdlight.ui.common.LoginActivity;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppCase {

    @Test
    public void loginStoresTheMemberAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_edit, "13800000001");
        type(login, R.id.password_edit, "123456");
        ((CheckBox) login.findViewById(R.id.remember_psw_check)).setChecked(true);
        click(login, R.id.login_btn);
        // A successful login starts MainActivity, after which the login screen must be finishing.
        awaitStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());

        UserInfoBean user = UserInfoBean.getInstance();
        assertEquals("1", user.getId());
        // The session code must equal the one the server stored for member 1 at this login.
        assertEquals(server.find("members", "id", "1").getString("uniqueCode"), user.getUniqueCode());
        assertEquals("13800000001", user.getMobile());
        assertEquals("小明", user.getUserName());
        assertEquals("张明", user.getRealName());
        assertEquals("男", user.getSex());
        assertEquals("杭州", user.getAddress());

        // A stored session goes straight on to the main screen; after a logout (flag "1") the
        // remembered phone and password are filled in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a stored session, the relaunch finishes right away and its next started activity is
        // MainActivity.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        Intent logout = new Intent().putExtra("flag", "1");
        // The flag extra 1 keeps the screen open and fills in the remembered phone and password.
        LoginActivity relogin = Robolectric.buildActivity(LoginActivity.class, logout).setup().get();
        assertFalse(relogin.isFinishing());
        assertEquals("13800000001", ((EditText) relogin.findViewById(R.id.phone_edit)).getText().toString());
        assertEquals("123456", ((EditText) relogin.findViewById(R.id.password_edit)).getText().toString());
    }

    @Test
    public void refusalsAreToasted() {
        // Each click adds one field or one change, so each toast belongs to the next check in
        // turn: empty phone, empty password, wrong password, then an unregistered number. None of
        // them may store a session.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_btn);
        awaitToast("手机号码不能为空");
        type(login, R.id.phone_edit, "13800000001");
        click(login, R.id.login_btn);
        awaitToast("密码不能为空");
        type(login, R.id.password_edit, "wrong1");
        click(login, R.id.login_btn);
        awaitToast("密码错误");
        type(login, R.id.phone_edit, "13900000009");
        click(login, R.id.login_btn);
        awaitToast("该手机号未注册");
        assertEquals("", UserInfoBean.getInstance().getId());
        assertFalse(login.isFinishing());
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText pwd = (EditText) login.findViewById(R.id.password_edit);
        // Each tap on the eye toggles between plain text and the password transformation.
        click(login, R.id.eye_img);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.eye_img);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void loginElsewhereForcesALogout() {
        loginSeed();
        // The code is read before the server issues a new one, and newCode must hand out a
        // different value.
        String oldCode = UserInfoBean.getInstance().getUniqueCode();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same member logs in on another device.
        assertNotEquals(oldCode, server.newCode(server.find("members", "id", "1")));

        HashMap<String, String> params = new HashMap<>();
        params.put("member_no", UserInfoBean.getInstance().getId());
        params.put("uniqueCode", oldCode);
        // The query carries the stale code and is composed with main.setThread(); onSuccess is
        // empty because only the logout path is checked.
        RetrofitFactory.getInstence().API().queryMemberInfo(params).compose(main.setThread())
                .subscribe(new BaseObserver<String>(main) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) {
                    }
                });
        // The stale code must start LoginActivity, toast the message about the other device,
        // finish main and clear the stored id.
        awaitStarted(main, LoginActivity.class);
        assertEquals("用户在其他设备上登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertEquals("", UserInfoBean.getInstance().getId());

        // An observer without a Context opens the login screen too.
        loginSeed();
        // The fresh code from the second login is sent, but newCode rotates it on the server
        // first, so the request is stale again, this time through an observer built without a
        // Context.
        params.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        server.newCode(server.find("members", "id", "1"));
        RetrofitFactory.getInstence().API().queryMemberInfo(params).compose(main.setThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) {
                    }
                });
        awaitStarted(main, LoginActivity.class);
        assertEquals("", UserInfoBean.getInstance().getId());
    }
}
