/*
 * Robolectric tests for the member area: the 我的 tab of MainActivity and the screens it opens,
 * including settings, feedback, complaints, messages, the platform web page and collections. Each
 * test seeds a logged-in member, builds the screen, and checks the views against rows in the
 * in-process `server` fixture. The first test also delivers activity results back to MainActivity
 * to check that the tab reloads. The tests share the `UserInfoBean` singleton, which the logout
 * test empties and the first test writes to directly. Data a screen should show is put into
 * `server` tables before that screen is built or before a result is delivered to it.
 */
package com.lanlalor.xdlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.MainActivity;
import com.lanlalor.xdlight.ui.common.ImageBrowseActivity;
import com.lanlalor.xdlight.ui.common.LoginActivity;
import com.lanlalor.xdlight.ui.home.CommunityPostActivity;
import com.lanlalor.xdlight.ui.home.ProductTypeActivity;
import com.lanlalor.xdlight.ui.mine.AboutActivity;
import com.lanlalor.xdlight.ui.mine.CollectNoticeActivity;
import com.lanlalor.xdlight.ui.mine.ComplainSDetailActivity;
import com.lanlalor.xdlight.ui.mine.ComplainSuggestActivity;
import com.lanlalor.xdlight.ui.mine.IntegralMallActivity;
import com.lanlalor.xdlight.ui.mine.MyCollectActivity;
import com.lanlalor.xdlight.ui.mine.MyFeedBackActivity;
import com.lanlalor.xdlight.ui.mine.MyMessageActivity;
import com.lanlalor.xdlight.ui.mine.MyOrderActivity;
import com.lanlalor.xdlight.ui.mine.PersonalPlatformActivity;
import com.lanlalor.xdlight.ui.mine.SettingActivity;
import com.lanlalor.xdlight.ui.mine.TxtActivity;
import com.lanlalor.xdlight.ui.mine.UserInfoActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MineTest extends AppCase {

    /** The main screen with the 我的 tab shown and loaded. */
    private MainActivity mine() {
        // The seed comes before `buildActivity`. The wait on the mobile field then holds until the
        // tab has loaded, so callers can assert on its text straight away.
        loginSeed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        await(() -> text(main.getWindow().getDecorView(), R.id.user_mobile_txt).length() > 0);
        return main;
    }

    /**
     * Clicks the view and returns the intent that the click started, taken from the shadow's queue
     * of started activities. Each call takes the next intent in that queue, so the calls must
     * follow their clicks in order.
     */
    private static Intent open(Activity activity, int id) {
        click(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mineTabShowsTheMemberAndOpensEachScreen() {
        MainActivity main = mine();
        View root = main.getWindow().getDecorView();
        // These values come from the seeded member row. The visible `my_news_img` shows that the
        // member has unread messages before any screen is opened.
        assertEquals("13800000001", text(root, R.id.user_mobile_txt));
        assertEquals("积分：500", text(root, R.id.user_integral_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_news_img).getVisibility());

        // Each row pairs a clickable entry with the activity class it must start. The intents are
        // kept by index: `started[1]` is the messages screen and `started[6]` is the profile, and
        // both are reused below to deliver results.
        Object[][] rows = {{R.id.setting_rl, SettingActivity.class}, {R.id.my_news_rl, MyMessageActivity.class},
                {R.id.my_posts_rl, CommunityPostActivity.class}, {R.id.my_buygift_rl, MyOrderActivity.class},
                {R.id.integral_mall_rl, IntegralMallActivity.class}, {R.id.my_collection_rl, MyCollectActivity.class},
                {R.id.user_message_rl, UserInfoActivity.class}, {R.id.personal_platform_rl, PersonalPlatformActivity.class},
                {R.id.complaint_suggestion_rl, ComplainSuggestActivity.class}};
        Intent[] started = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            started[i] = open(main, (Integer) rows[i][0]);
            assertEquals(((Class<?>) rows[i][1]).getName(), started[i].getComponent().getClassName());
        }

        // back from the messages, read now, and from the profile
        server.find("members", "id", "1").put("member_integration", "450");
        for (String id : new String[]{"2", "3"}) {
            server.table("msg_states").add(new JSONObject().fluentPut("member_id", "1").fluentPut("msg_id", id).fluentPut("read", "1").fluentPut("deleted", "0"));
        }
        // An OK result from the messages screen makes the tab fetch again. The badge going `GONE`
        // is awaited because the reload is asynchronous.
        shadowOf(main).receiveResult(started[1], Activity.RESULT_OK, null);
        await(() -> main.findViewById(R.id.my_news_img).getVisibility() == View.GONE);
        assertEquals("积分：450", text(root, R.id.user_integral_text));
        // The new number is set only on the singleton, not on the server. The assertion right
        // after the profile result, with no wait, shows that the tab fills the mobile field from
        // `UserInfoBean` at once on that result.
        UserInfoBean.getInstance().setMobile("13800000009");
        shadowOf(main).receiveResult(started[6], Activity.RESULT_OK, null);
        assertEquals("13800000009", text(root, R.id.user_mobile_txt));

        // A separate activity with tab 3 selected is recreated to check that the selected tab
        // position survives recreation.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) turned.get().findViewById(R.id.tablayout)).getTabAt(3).select();
        assertEquals(3, ((TabLayout) turned.recreate().get().findViewById(R.id.tablayout)).getSelectedTabPosition());
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginScreen() {
        MainActivity main = mine();
        // Logout asks for confirmation first. After confirm, the activity finishes, the member id
        // becomes the empty string, and a `LoginActivity` start is queued.
        click(main, R.id.cancle_login_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(main.isFinishing());
        assertEquals("", UserInfoBean.getInstance().getId());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is built from the very intent logout started. It must not finish at
        // once, which it would do if it still took the member as logged in.
        LoginActivity shown = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertFalse(shown.isFinishing());
    }

    @Test
    public void settingsOpenAboutAndFeedback() {
        loginSeed();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // `AboutActivity` is built from the intent the settings row started, so the test follows
        // the same path a tap would.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open(setting, R.id.about_rl)).setup().get();
        await(() -> text(about.getWindow().getDecorView(), R.id.mobile_tv).length() > 0);
        assertEquals("400-000-0000", text(about.getWindow().getDecorView(), R.id.mobile_tv));
        assertEquals("示例应用 V1.0", text(about.getWindow().getDecorView(), R.id.app_ver_tv));
        // Both protocol links are clicked. The first is checked by its `flag` extra and the second
        // by the class it starts.
        assertEquals("1", open(about, R.id.protocol_tv1).getStringExtra("flag"));
        assertEquals(TxtActivity.class.getName(), open(about, R.id.protocol_tv2).getComponent().getClassName());

        MyFeedBackActivity feedback = Robolectric.buildActivity(MyFeedBackActivity.class, open(setting, R.id.feedback_rl)).setup().get();
        // Submitting with empty content only shows a toast. After text is typed, the same button
        // sends the feedback, closes the screen, and stores the text as the first `suggestions`
        // row.
        click(feedback, R.id.right_rl);
        awaitToast("请输入反馈内容");
        type(feedback, R.id.content_edit, "希望支持夜间模式");
        click(feedback, R.id.right_rl);
        awaitToast("反馈成功");
        assertTrue(feedback.isFinishing());
        assertEquals("希望支持夜间模式", server.table("suggestions").getJSONObject(0).getString("content"));
    }

    @Test
    public void complaintsPageThenTheDetailWithReplyAndPictures() {
        loginSeed();
        ComplainSuggestActivity complaints = Robolectric.buildActivity(ComplainSuggestActivity.class).setup().get();
        // The first page holds 10 complaints. A scroll far past the end loads the next page, and a
        // total of 11 means that page brought one more row.
        RecyclerView list = rows(complaints.getWindow().getDecorView(), R.id.m_recyclerview, 10);
        assertEquals("已回复", rowText(list, 0, R.id.status_tv));
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 11);
        // The list is scrolled back to the top so that row 0 has a view holder again before it is
        // tapped.
        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list, 0, 0);
        // The detail shows the reply text. Its first picture in the nine-grid opens the image
        // browser.
        ComplainSDetailActivity detail = next(complaints, ComplainSDetailActivity.class);
        assertEquals("感谢反馈，已安排处理", text(detail.getWindow().getDecorView(), R.id.reply_content_tv));
        ((ViewGroup) detail.findViewById(R.id.nine_grid_layout)).getChildAt(0).performClick();
        assertEquals(ImageBrowseActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A pull-to-refresh resets the list to its first page, so the count drops from 11 back to
        // 10.
        pullAndScroll(list);
        rows(complaints.getWindow().getDecorView(), R.id.m_recyclerview, 10);
    }

    @Test
    public void messagesAreReadOnOpeningAndChosenOnesDeleted() {
        loginSeed();
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The three seeded messages are shown. Opening the screen marks each of them read on the
        // server, and the wait counts the `msg_states` rows whose `read` is "1".
        RecyclerView list = rows(messages.getWindow().getDecorView(), R.id.m_recyclerview, 3);
        assertEquals("订单已发货", rowText(list, 0, R.id.title_tv));
        await(() -> server.table("msg_states").stream().filter(st -> "1".equals(((JSONObject) st).getString("read"))).count() == 3);
        // Opening alone sets `RESULT_OK`, which makes the 我的 tab reload its unread badge on
        // return.
        assertEquals(Activity.RESULT_OK, shadowOf(messages).getResultCode());

        // `right_rl` switches the list into selection mode. Row 0 is checked, then deleted after
        // the dialog's confirm.
        click(messages, R.id.right_rl);
        tap(list, 0, R.id.check_rl);
        click(messages, R.id.del_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        // A fresh screen still shows 2 rows, which proves the delete reached the server and not
        // only the adapter.
        MyMessageActivity again = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        rows(again.getWindow().getDecorView(), R.id.m_recyclerview, 2);
    }

    @Test
    public void personalPlatformPageOpens() throws Exception {
        MainActivity main = mine();
        PersonalPlatformActivity platform = Robolectric.buildActivity(PersonalPlatformActivity.class,
                open(main, R.id.personal_platform_rl)).setup().get();
        // The web view loads a page relative to the fixture server's base URL.
        String url = shadowOf((WebView) platform.findViewById(R.id.m_web_view)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "platform.html", url);
        // A real HTTP request checks that the loaded URL is served with status 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void myCollectionsShowAnEntryPerCollectedKind() {
        loginSeed();
        // Only the notice and post kinds are collected for member 1. Those two seeds decide which
        // entries the screen shows.
        for (String module : new String[]{"COLLECT_ANNOUNCEMENT", "COLLECT_POST"}) {
            server.table("collects").add(new JSONObject().fluentPut("member_id", "1").fluentPut("module", module).fluentPut("object_id", "1"));
        }
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        await(() -> collect.findViewById(R.id.item_ll1).getVisibility() == View.VISIBLE);
        // With those two kinds, `item_ll2` stays hidden while `item_ll1` and `item_ll3` show.
        assertEquals(View.GONE, collect.findViewById(R.id.item_ll2).getVisibility());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.item_ll3).getVisibility());
        assertEquals(CollectNoticeActivity.class.getName(), open(collect, R.id.item_ll1).getComponent().getClassName());
        assertEquals("2", open(collect, R.id.item_ll3).getStringExtra("flag"));
        // The hidden entry still starts a screen when clicked, with `type` "4" for
        // `ProductTypeActivity`. Both intents are checked, so `open` clicks it twice.
        assertEquals("4", open(collect, R.id.item_ll2).getStringExtra("type"));
        assertEquals(ProductTypeActivity.class.getName(), open(collect, R.id.item_ll2).getComponent().getClassName());
    }
}
