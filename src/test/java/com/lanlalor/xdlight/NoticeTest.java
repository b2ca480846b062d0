/*
 * Robolectric tests for notices on the main screen and the screens that open from them. They cover
 * tab loading and the unread count, the home banner ads and sharing, paging and pull-to-refresh, a
 * failed refresh, the detail's read mark and collect toggle, and deleting collected notices. The
 * helpers `notices`, `open` and `back` follow a set order. The 公告 tab is shown first, then row 0
 * opens a detail started for result, and the detail's result is delivered back to the host so the
 * list and tab count update. `pull` sends a drag gesture to the refresh frame around the list.
 */
package com.lanlalor.xdlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.ui.MainActivity;
import com.lanlalor.xdlight.ui.mine.CollectNoticeActivity;
import com.lanlalor.xdlight.ui.notice.NoticeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NoticeTest extends AppCase {

    /**
     * Seeds the logged-in member and builds the main screen on its first tab.
     */
    private MainActivity main() {
        loginSeed();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows the 公告 tab and waits for its first page. */
    private RecyclerView notices(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Selecting tab 1 is what starts the page load. The wait needs both 10 adapter items and
        // laid-out children, because `title` and `marked` read view holders, which exist only for
        // laid-out rows.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.m_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        return list;
    }

    /**
     * `findViewHolderForAdapterPosition` gives null for a position that is not laid out, so
     * callers must only ask for visible rows.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content_text)).getText().toString();
    }

    private static boolean marked(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.new_img).getVisibility() == View.VISIBLE;
    }

    /**
     * Sends a drag that goes down at y=50, moves to 150 and then 300, and lifts at 300. That is a
     * 250-pixel pull over 30 ms of event time, at a fixed x of 100. Callers pass the parent of the
     * list, which is the frame that handles the pull.
     */
    static void pull(View frame) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** Opens row 0 of the list in the detail screen, as the list starts it, and waits for its load. */
    private NoticeDetailActivity open(Activity host, RecyclerView list) {
        // The list starts the detail for result, so the intent is taken from the for-result queue.
        // The detail is built from that same intent, which `back` later hands to `receiveResult`
        // so it matches the host's pending request.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.notice_title_tv)).getText().length() > 0);
        return detail;
    }

    private static void back(Activity host, NoticeDetailActivity detail) {
        // Waits until the detail has set `RESULT_OK`, which it does once the notice is loaded and
        // marked read. Then it passes that result code and data to the host.
        await(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        shadowOf(host).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Idling the main looper lets the host's result handling update the list and the tab title
        // before the assertions run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenTabsLoadWhenShownAndTheNoticeTabCountsUnread() {
        MainActivity main = main();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tablayout);
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("公告", tabs.getTabAt(1).getText());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.m_recyclerview);
        // The 公告 page has not been shown yet, so after idling its adapter is still empty. Pages
        // load only when selected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());

        list = notices(main);
        NoticeDetailActivity detail = open(main, list);
        back(main, detail);
        // 12 notices, one read before and one now
        assertEquals("公告(10)", tabs.getTabAt(1).getText());
        // Row 0 has just been read, so its new marker is gone.
        assertFalse(marked(list, 0));

        // A page whose view is built again keeps its rows.
        recreateView(main, 1);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void homeBannerLoadsAdsAndAnAdIsSharedFromItsDetail() {
        MainActivity main = main();
        // The banner's first child is its `ViewPager`. The wait needs an adapter with the 2 seeded
        // ads and at least one page view to click.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // An ad opens the shared detail screen with `flag` "2".
        assertEquals("2", intent.getStringExtra("flag"));

        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.m_web_view);
        // The ad body is passed to the web view as HTML data, not as a URL.
        assertEquals("<p>新品LED筒灯，节能高亮。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        click(detail, R.id.right_rl);
        // Sharing starts a chooser, and the `ACTION_SEND` intent sits in its `EXTRA_INTENT`. The
        // text is the title, a newline, then `HTTP_SHARE_NOTICE` followed by the ad id "1".
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("新品LED筒灯上市\n" + HttpConfig.HTTP_SHARE_NOTICE + "1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noticeListPagesRefreshesAndMarksNewNotices() {
        RecyclerView list = notices(main());
        // Row 0 is the seeded unread notice and carries the new marker. Row 1 is already read.
        assertEquals("公告1：年末订货会安排", title(list, 0));
        assertTrue(marked(list, 0));
        assertFalse(marked(list, 1));

        // A 13th notice is inserted at the head of the server table.
        server.table("announcements").add(0, new JSONObject().fluentPut("id", "13").fluentPut("title", "公告13：新通知")
                .fluentPut("logo", "img/notice.png").fluentPut("create_time", "2026-12-01 09:00").fluentPut("content", "<p>新</p>"));
        // A refresh reloads only the first page, so the count stays at 10 while the new notice
        // takes row 0.
        pullAndScroll(list);
        await(() -> list.getAdapter().getItemCount() == 10 && "公告13：新通知".equals(title(list, 0)));

        // Scrolling past the end loads the rest. 13 is the 12 seeded notices plus the one just
        // inserted.
        list.scrollBy(0, 10000);
        await(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void aFailedRefreshIsToastedAndTheRefreshEnds() {
        RecyclerView list = notices(main());
        String baseUrl = HttpConfig.BASE_URL;
        // `HttpConfig.BASE_URL` is a shared static, and port 1 on the loopback address refuses the
        // connection. The old value is saved first so it can be put back below.
        HttpConfig.BASE_URL = "http://127.0.0.1:1/cdn/";
        pull((View) list.getParent());
        awaitToast("网络异常");
        // The failed refresh leaves the list empty.
        assertEquals(0, list.getAdapter().getItemCount());
        // a second pull starts again once the failed one has ended
        HttpConfig.BASE_URL = baseUrl;
        // The second pull can only load its 10 rows if the failed refresh was ended; otherwise the
        // frame would still count as refreshing.
        pull((View) list.getParent());
        await(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void noticeDetailShowsTheNoticeMarksItReadAndTogglesTheCollect() {
        MainActivity main = main();
        RecyclerView list = notices(main);
        NoticeDetailActivity detail = open(main, list);
        assertEquals("公告1：年末订货会安排", ((TextView) detail.findViewById(R.id.notice_title_tv)).getText().toString());
        assertEquals("2026-11-29 09:00", ((TextView) detail.findViewById(R.id.time_tv)).getText().toString());
        assertEquals("<p>年末订货会安排，详情请咨询当地经销商。</p>",
                shadowOf((WebView) detail.findViewById(R.id.m_web_view)).getLastLoadDataWithBaseURL().data);
        // Two rows in `reads` means the notice read before plus the one this detail just marked.
        await(() -> server.table("reads").size() == 2);

        ImageView star = (ImageView) detail.findViewById(R.id.right_img);
        click(detail, R.id.right_rl);
        // The first tap on `right_rl` collects the notice, which is seen in the star's drawable
        // resource and in a single `collects` row. The second tap removes that row again.
        await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ico_collect_on);
        assertEquals(1, server.table("collects").size());
        click(detail, R.id.right_rl);
        await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ico_collect_off);
        assertTrue(server.table("collects").isEmpty());
        // the read mark survives the collect toggles, and the notice stays in the list
        back(main, detail);
        // The list keeps all 10 rows, and row 0 stays unmarked after the collect toggles.
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(marked(list, 0));
    }

    @Test
    public void collectedNoticesAreListedAndDeletedAfterAConfirm() {
        loginSeed();
        // Collects notices 3, 5 and 7 for member 1.
        for (String id : new String[]{"3", "5", "7"}) {
            server.table("collects").add(new JSONObject().fluentPut("member_id", "1")
                    .fluentPut("module", "COLLECT_ANNOUNCEMENT").fluentPut("object_id", id));
        }
        // `recreate()` runs before the checks, so the 3 rows must be loaded again by the new
        // instance.
        CollectNoticeActivity collect = Robolectric.buildActivity(CollectNoticeActivity.class).setup().recreate().get();
        RecyclerView list = (RecyclerView) collect.findViewById(R.id.m_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        // Delete with nothing selected only shows a toast. `right_rl` then turns on selection
        // mode.
        click(collect, R.id.del_tv);
        awaitToast("请选择要删除的公告");
        click(collect, R.id.right_rl);
        // A tap on a row whose position is not laid out yet is let go.
        list.getAdapter().notifyDataSetChanged();
        // This tap falls in the window after `notifyDataSetChanged` and before the next layout, so
        // the row has no adapter position. If it were taken, notice 5 would be selected too and
        // all three rows would be deleted.
        list.getChildAt(1).findViewById(R.id.check_rl).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After idling lays the list out again, rows 0 and 2, which are notices 3 and 7, are
        // selected and deleted after the confirm.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_rl).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check_rl).performClick();
        click(collect, R.id.del_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Only notice 5 remains, both in the list and as the single `collects` row on the server.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("公告5：经销商大会", title(list, 0));
        assertEquals(1, server.table("collects").size());
    }
}
