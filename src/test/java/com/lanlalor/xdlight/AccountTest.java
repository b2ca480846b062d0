/*
 * Robolectric tests that drive the account screens end to end: registration, login, agreement
 * pages, viewing and editing profiles, choosing a city, changing the avatar and changing the
 * password. The helpers click, type, await, awaitToast, awaitStarted, login, loginSeed and
 * picture, along with the server field, come from AppCase. server exposes stored records through
 * find and uploaded files through files, so each test checks both the screen and what was saved.
 * The assertions rely on seeded data: member 1 has mobile 13800000001 and password 123456, and
 * member 2 also exists.
 */
package com.lanlalor.xdlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.xdlight.model.CityBean;
import com.lanlalor.xdlight.ui.MainActivity;
import com.lanlalor.xdlight.ui.common.LoginActivity;
import com.lanlalor.xdlight.ui.common.PhotoActivity;
import com.lanlalor.xdlight.ui.common.RegisterActivity;
import com.lanlalor.xdlight.ui.mine.ChooseCityActivity;
import com.lanlalor.xdlight.ui.mine.TxtActivity;
import com.lanlalor.xdlight.ui.mine.UpdatePwdActivity;
import com.lanlalor.xdlight.ui.mine.UserInfoActivity;
import com.lanlalor.xdlight.ui.mine.adapter.ChooseCityAdapter;
import com.lanlalor.xdlight.util.upload.FormFile;
import com.zj.view.MySideBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppCase {

    /**
     * Reads a view's current text by id; the cast fails if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens registration the way a user would, through the login screen's link, so
     * RegisterActivity gets the exact intent that login started. It fills the four text fields and
     * leaves the agreement box, the avatar and the submit to the caller.
     */
    private RegisterActivity registerForm(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_tv);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(register, R.id.nick_name_edit, "阿新");
        type(register, R.id.real_name_edit, "王新");
        type(register, R.id.phone_edit, phone);
        type(register, R.id.pwd_edit, pwd);
        return register;
    }

    /** Picks the avatar: the register screen opens the photo picker and gets the cropped photo back. */
    private static void pickAvatar(Activity activity, int id) throws Exception {
        grantPhotoPermissions();
        click(activity, id);
        // The picker must be started for a result, since the chosen photo comes back through
        // receiveResult.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoActivity.class.getName(), picker.getComponent().getClassName());
        // Pins the exact extra the screen sends to the picker, so a different picker mode makes
        // the test fail.
        assertEquals("2", picker.getStringExtra("flag"));
        // PhotoActivity is not actually run: the result is delivered straight to the screen as
        // RESULT_OK with a photo extra built by picture().
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photo", picture("crop.jpg")));
    }

    @Test
    public void registerCreatesAnAccountThatCanLogIn() throws Exception {
        RegisterActivity register = registerForm("13900000003", "abcdef");
        ((CheckBox) register.findViewById(R.id.protocol_check)).setChecked(true);
        pickAvatar(register, R.id.head_img);
        click(register, R.id.register_btn);
        // Submitting opens a confirmation dialog; the account is created only after its confirm
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        awaitToast("注册成功");
        // A successful registration closes the register screen.
        assertTrue(register.isFinishing());
        JSONObject member = server.find("members", "member_mobile", "13900000003");
        assertEquals("阿新", member.getString("member_name"));
        // The stored head_pic value must name an uploaded file, which proves the avatar was sent
        // with the registration.
        assertTrue(server.files.containsKey(member.getString("head_pic")));

        // The new credentials must reach MainActivity through the normal login path.
        awaitStarted(login("13900000003", "abcdef"), MainActivity.class);
    }

    @Test
    public void registerRefusals() throws Exception {
        // Starts with a short password and the agreement unchecked. Each later step fixes one
        // problem and expects the next error, which pins down the order of the screen's checks.
        RegisterActivity register = registerForm("13800000001", "abc");
        // Picking an avatar is refused until the agreement box is checked.
        click(register, R.id.head_img);
        awaitToast("请先阅读并同意《服务协议》和《隐私政策》");
        // With the agreement also unchecked, the password-length error comes first, so that check
        // runs before the agreement check.
        click(register, R.id.register_btn);
        awaitToast("密码长度不能小于六位数");
        type(register, R.id.pwd_edit, "abcdef");
        click(register, R.id.register_btn);
        // Avatar presence is checked next, still before the agreement.
        awaitToast("用户头像不能为空");
        ((CheckBox) register.findViewById(R.id.protocol_check)).setChecked(true);
        pickAvatar(register, R.id.head_img);
        ((CheckBox) register.findViewById(R.id.protocol_check)).setChecked(false);
        click(register, R.id.register_btn);
        awaitToast("请先阅读并同意《服务协议》和《隐私政策》");
        ((CheckBox) register.findViewById(R.id.protocol_check)).setChecked(true);
        click(register, R.id.register_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // 13800000001 already belongs to a seeded member, so registration is refused after
        // confirming and the screen stays open.
        awaitToast("手机号已被占用");
        assertFalse(register.isFinishing());
    }

    @Test
    public void agreementPagesOpen() {
        // Empty phone and password are enough here because nothing is submitted.
        RegisterActivity register = registerForm("", "");
        click(register, R.id.protocol_tv1);
        // Each link starts TxtActivity; building it from the captured intent shows which title and
        // text resource the link selects.
        TxtActivity service = Robolectric.buildActivity(TxtActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        assertEquals("服务协议", text(service, R.id.title_tv));
        assertEquals(service.getString(R.string.txt1), text(service, R.id.content_tv));
        click(register, R.id.protocol_tv2);
        TxtActivity privacy = Robolectric.buildActivity(TxtActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        assertEquals("隐私协议", text(privacy, R.id.title_tv));
        assertEquals(privacy.getString(R.string.txt2), text(privacy, R.id.content_tv));
    }

    /**
     * Opens a member's profile by id and waits until the mobile field is filled, so the assertions
     * run only after the profile data has loaded.
     */
    private UserInfoActivity profile(String id) {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("id", id)).setup().get();
        await(() -> text(info, R.id.mobile_text).length() > 0);
        return info;
    }

    @Test
    public void ownProfileEditsSaveAndSurviveAReload() throws Exception {
        loginSeed();
        UserInfoActivity info = profile("1");
        assertEquals("个人中心", text(info, R.id.title_tv));
        assertEquals("小明", text(info, R.id.user_name_tv));
        assertEquals("杭州", text(info, R.id.user_address_tv));
        assertEquals("男", text(info, R.id.sex_tv));

        // right_rl toggles editing: this first tap shows the edit fields, and the second tap below
        // saves.
        click(info, R.id.right_rl);
        type(info, R.id.user_name_edit, "大明");
        type(info, R.id.email_edit, "daming@example.com");
        // Choosing the woman option is later stored as member_sex 1 and shown as 女 after a reload.
        info.findViewById(R.id.woman_btn).performClick();

        click(info, R.id.user_address_tv);
        Intent chooser = shadowOf(info).getNextStartedActivityForResult().intent;
        ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class, chooser).setup().get();
        RecyclerView list = (RecyclerView) city.findViewById(R.id.city_recyclerview);
        // Waits for the full city list, over 300 entries, to load before filtering.
        await(() -> list.getAdapter().getItemCount() > 300);
        // The pinyin filter leaves two rows; the test does not rely on their order and picks
        // whichever row shows 苏州.
        type(city, R.id.search_edit, "suzhou");
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        View suzhou = "苏州".equals(((TextView) list.getChildAt(0)).getText().toString()) ? list.getChildAt(0) : list.getChildAt(1);
        suzhou.performClick();
        // The chooser returns the picked CityBean as the data parcelable. It is passed to the
        // profile by hand with receiveResult, together with the chooser's result code.
        CityBean picked = shadowOf(city).getResultIntent().getParcelableExtra("data");
        assertEquals("苏州", picked.getName());
        shadowOf(info).receiveResult(chooser, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());

        click(info, R.id.age_rl);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 2 is March, shown as 1990-3-5 without zero padding.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work so the date callback has updated the text before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-3-5", text(info, R.id.age_tv));

        click(info, R.id.right_rl);
        // Saving finishes asynchronously; the label returning to 修改 marks completion.
        await(() -> "修改".equals(text(info, R.id.right_tv)));
        JSONObject m = server.find("members", "id", "1");
        assertEquals("大明", m.getString("member_name"));
        assertEquals("1", m.getString("member_sex"));

        // A fresh screen loads from the server again, so these checks prove the edits were stored
        // and not only displayed.
        UserInfoActivity again = profile("1");
        assertEquals("大明", text(again, R.id.user_name_tv));
        assertEquals("daming@example.com", text(again, R.id.email_tv));
        assertEquals("苏州", text(again, R.id.user_address_tv));
        assertEquals("女", text(again, R.id.sex_tv));
        assertEquals("1990-3-5", text(again, R.id.age_tv));
    }

    @Test
    public void citySideBarJumpsToItsLetter() {
        ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        RecyclerView list = (RecyclerView) city.findViewById(R.id.city_recyclerview);
        // The letters and list positions depend on the loaded city data, so the test waits for it
        // first.
        await(() -> list.getAdapter().getItemCount() > 300);
        MySideBar bar = (MySideBar) city.findViewById(R.id.slidebar);
        // Slot positions depend on the laid-out height, so the touch waits for layout.
        await(() -> bar.getHeight() > 0);
        // Y at the centre of H's slot, using MySideBar's own mapping: index 7 of 27 on a 540 px
        // bar gives 7.5 / 27 * 540 = 150, and 150 maps back to slot 7.
        float h = (bar.getLetters().indexOf("H") + 0.5f) / bar.getLetters().size() * bar.getHeight();
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough, because MySideBar reports a letter on any non-up event
        // that enters a new slot.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, h, 0));
        assertEquals(View.VISIBLE, city.findViewById(R.id.tv_letter_overlay).getVisibility());
        assertEquals("H", text(city, R.id.tv_letter_overlay));
        // Drains pending main-thread work so the list has moved before its positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        // the first city under H has scrolled into view, at the bottom
        int last = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        assertEquals('H', ((ChooseCityAdapter) list.getAdapter()).getHeaderId(last));
        // The row above must belong to G, which proves the visible H row is the first one in its
        // section.
        assertEquals('G', ((ChooseCityAdapter) list.getAdapter()).getHeaderId(last - 1));
    }

    @Test
    public void newAvatarIsUploadedAndShown() throws Exception {
        loginSeed();
        UserInfoActivity info = profile("1");
        click(info, R.id.right_rl);
        // Editing is on, so tapping the photo starts the picker. The returned crop is uploaded
        // right away, without pressing save.
        pickAvatar(info, R.id.user_photo_img);
        awaitToast("修改头像成功");
        String head = server.find("members", "id", "1").getString("head_pic");
        // Uploaded avatars are stored under an upload/ path, and that path also keys the server's
        // file map.
        assertTrue(head.startsWith("upload/"));
        assertTrue(server.files.containsKey(head));
    }

    @Test
    public void anotherMembersProfileIsReadOnly() {
        loginSeed();
        // Member 2 is not the logged-in member, so the profile opens read-only with another title
        // and no password entry.
        UserInfoActivity info = profile("2");
        assertEquals("他的信息", text(info, R.id.title_tv));
        assertEquals("小红", text(info, R.id.user_name_tv));
        assertEquals(View.GONE, info.findViewById(R.id.update_psw_rl).getVisibility());
        // Tapping edit and then the address must have no effect: no edit field appears and no
        // chooser starts.
        click(info, R.id.right_rl);
        click(info, R.id.user_address_tv);
        assertEquals(View.GONE, info.findViewById(R.id.user_name_edit).getVisibility());
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void changePasswordChecksAndChanges() {
        loginSeed();
        UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // The checks fire in this order: missing original, mismatched confirmation, then a wrong
        // original, and the screen stays open after each.
        click(pwd, R.id.save_btn);
        awaitToast("请输入原密码");
        type(pwd, R.id.original_psw_edit, "123456");
        type(pwd, R.id.new_psw_edit, "654321");
        type(pwd, R.id.confirmation_psw_edit, "654320");
        click(pwd, R.id.save_btn);
        awaitToast("两次密码输入不一致，请重新输入");
        type(pwd, R.id.original_psw_edit, "111111");
        type(pwd, R.id.confirmation_psw_edit, "654321");
        click(pwd, R.id.save_btn);
        awaitToast("原密码错误");
        assertFalse(pwd.isFinishing());

        type(pwd, R.id.original_psw_edit, "123456");
        click(pwd, R.id.save_btn);
        // A successful change closes the screen, which marks completion.
        await(pwd::isFinishing);
        // The stored password is the MD5 string of the new one, as computed by
        // FormFile.getMd5String.
        assertEquals(FormFile.getMd5String("654321"), server.find("members", "id", "1").getString("member_pwd"));
        // Logging in with the seeded mobile and the new password proves the change took effect.
        awaitStarted(login("13800000001", "654321"), MainActivity.class);
    }
}
