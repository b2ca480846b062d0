/*
 * Base class for the Robolectric tests, each run against a fresh local AppServer. Before each test
 * it starts the server, points HttpConfig's two static URLs at it, and clears three static
 * singletons by reflection. After each test it stops the server. Subclasses drive screens through
 * the helpers here, which type, click, read views and follow started intents. Most waiting goes
 * through await: it idles the main looper and polls a condition, so replies posted back to the
 * main thread are handled before the test checks anything.
 */
package com.lanlalor.xdlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.common.LoginActivity;
import com.teltetra.utils.ToastUtils;
import com.zj.base.ActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import xdlight.server.AppServer;

/** Runs each test against a fresh in-process app-server stand-in, with no stored session. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * Replaced in every startServer call. Subclasses seed its tables and read them back through
     * table and find.
     */
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        // The server has to start before the URLs are set, because both URLs come from it.
        // HttpConfig's fields are static, so a test that overwrites one (as the web-service error
        // test does) only affects itself: the next setup writes them again.
        server = AppServer.start();
        HttpConfig.BASE_URL = server.baseUrl();
        HttpConfig.WEB_SERVICE_URL = server.soapUrl();
        // If any of these field names stops matching, getDeclaredField throws NoSuchFieldException
        // and every test fails in setup.
        reset(UserInfoBean.class, "userInfoBean");
        reset(ActivityManager.class, "instance");
        reset(ToastUtils.class, "toast");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Only works on static fields: set(null, ...) with a null target throws for an instance field.
     * setAccessible lets it clear private fields.
     */
    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Lets the main looper and the background work run until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time, counted from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs every callback posted to the main looper so far, such as HTTP replies
            // handed back from worker threads. The condition is checked only after that.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws AssertionError, which ends the loop and the test.
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // The short sleep gives background threads time to finish before the next idle and
                // poll.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked, because the helpers that call await declare
                // no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for a toast with this text. */
    protected static void awaitToast(String text) {
        // Only the latest toast is compared. If another toast follows the wanted one before a
        // poll, the wait times out.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * getNextStartedActivity removes each intent it returns. So starts of other classes seen while
     * waiting are consumed and lost. The one-element array lets the lambda hand the match out.
     */
    protected static Intent awaitStarted(Activity activity, Class<?> target) {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(target.getName())) started[0] = next;
            return started[0] != null;
        });
        return started[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling after performClick runs the work the click handler posted, before the test goes on.
     */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded member in through the login screen. */
    protected LoginActivity login(String phone, String pwd) {
        // setup() runs create, start and resume, so the fields exist before typing. The method
        // returns right after the click and does not wait for the reply.
        Intent logout = new Intent().putExtra("flag", "1");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, logout).setup();
        LoginActivity login = controller.get();
        type(login, R.id.phone_edit, phone);
        type(login, R.id.password_edit, pwd);
        click(login, R.id.login_btn);
        return login;
    }

    /** A small picture file on the device, as the camera or the gallery would leave it. */
    protected static String picture(String name) throws Exception {
        // The file goes in the Robolectric application's cache directory, filled with the bytes of
        // the test resource img/head2.png.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(AppServer.readAll(AppCase.class.getClassLoader().getResourceAsStream("img/head2.png")));
        }
        return file.getAbsolutePath();
    }

    protected static void grantPhotoPermissions() {
        // Granted on the shadow application, so the app's permission checks pass and the photo
        // picker can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    protected void loginSeed() {
        // A login counts as successful only when MainActivity is started. Otherwise this waits
        // until it times out.
        awaitStarted(login("13800000001", "123456"), com.lanlalor.xdlight.ui.MainActivity.class);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static RecyclerView rows(View root, int id, int count) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // For a nonzero count it also waits until at least one child is laid out, so
        // findViewHolderForAdapterPosition can find holders. A count of 0 passes with no children.
        await(() -> list.getAdapter().getItemCount() == count && (count == 0 || list.getChildCount() > 0));
        return list;
    }

    protected static void tap(RecyclerView list, int position, int id) {
        // The position must already be laid out, or the view holder lookup returns null. An id of
        // 0 clicks the whole row instead of a view inside it.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** Pulls the list to refresh and scrolls it before the reply is in. */
    protected static void pullAndScroll(RecyclerView list) {
        // The pull acts on the list's parent, the refresh container. The scroll follows at once,
        // without idling, so the load-more starts while the refresh reply is still pending.
        NoticeTest.pull((View) list.getParent());
        list.scrollBy(0, 100000);
    }

    /** Takes a page's view down and builds it again, as a pager does with a page it leaves and comes back to. */
    protected static void recreateView(Activity host, int page) {
        // Takes the fragment from the pager's adapter by page index.
        ViewPager pager = (ViewPager) host.findViewById(R.id.custom_viewpager);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // commitNow applies each transaction at once. Detach removes the fragment's view and
        // attach builds it again, one after the other.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started intent and asserts its target. It then builds the activity
        // from that same intent, so the extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
