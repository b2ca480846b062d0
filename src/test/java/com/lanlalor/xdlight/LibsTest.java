/*
 * Exercises the bundled helper libraries one at a time under Robolectric. Each test runs on a bare
 * host activity or on Page, a WWBaseActivity subclass that records what its exchanges deliver.
 * Network work goes to the server that AppCase provides. The tests alternate between starting
 * work, idling or advancing the main looper, and checking views, static fields or files. Touch
 * behaviour is driven by hand-made MotionEvents, which only hit views that have been given a
 * layout.
 */
package com.lanlalor.xdlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlalor.xdlight.util.upload.FormFile;
import com.sina.weibo.sdk.b.c;
import com.teltetra.WWBaseActivity;
import com.teltetra.broadcast.NetworkBroadcastReceiver;
import com.teltetra.exchange.ExchangeBean;
import com.teltetra.utils.ImageSpecialLoader;
import com.teltetra.utils.NetTrafficStatsUtils;
import com.teltetra.utils.SIMCardUntils;
import com.teltetra.utils.TypeUtils;
import com.teltetra.utils.VerifyCodeUtil;
import com.teltetra.utils.VideoUtil;
import com.teltetra.utils.ViewUtils;
import com.teltetra.view.base.ImageBrowseView;
import com.teltetra.view.base.ScrollViewLazy;
import com.teltetra.view.base.ScrollViewLazy_OnScrollListener;
import com.teltetra.view.base.TouchImageToDarkView;
import com.teltetra.view.base.UnClickTransparentImgView;
import com.zj.bean.TypeBean;
import com.zj.dialog.ChooseTypeDialog;
import com.zj.view.ClearEditText;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class LibsTest extends AppCase {

    /** A page of the library's caller: records what its exchanges bring back. */
    public static class Page extends WWBaseActivity {
        /**
         * Holds every bean handed to onAfterUIRun, in arrival order; the exchange test waits on
         * its size to know how many exchanges have finished.
         */
        final List<ExchangeBean> done = new ArrayList<>();
        final List<String> cancelled = new ArrayList<>();
        /**
         * Set with |= so that one sighting of the showing loading dialog stays recorded through
         * all later exchanges.
         */
        boolean dialogShown;

        @Override
        public void beforeThreadRun() {
            super.beforeThreadRun();
            // Checked after the super call, so it sees the dialog as the base class leaves it
            // before the exchange runs.
            dialogShown |= getLoadingDialog().isShowing();
        }

        @Override
        public void onAfterUIRun(ExchangeBean bean) {
            super.onAfterUIRun(bean);
            done.add(bean);
        }

        @Override
        public void onCancelLoad(String action) {
            super.onCancelLoad(action);
            cancelled.add(action);
        }
    }

    /**
     * setup() takes a plain Activity through create, start and resume, which gives the views built
     * in each test a live context.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void exchangesGetPostAndFormThroughABasePage() throws Exception {
        // Page is built through Robolectric so its exchangeBase is ready; the plain Dialog set
        // next is the one the test inspects afterwards.
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        Dialog loading = new Dialog(page);
        page.setLoadingDialog(loading);

        // Both plain requests are started before any wait, so the await needs two done beans; only
        // then are the dialog's shown and hidden states checked.
        page.exchangeBase.setRequestType("1");
        page.exchangeBase.start(page, new ExchangeBean("get", server.baseUrl() + "platform.html"));
        page.exchangeBase.start(page, new ExchangeBean("get2", server.baseUrl() + "platform.html"));
        await(() -> page.done.size() == 2);
        assertTrue(page.dialogShown);
        assertFalse(loading.isShowing());
        assertTrue(page.done.get(0).getCallBackContent().contains("个人平台"));

        // Request type 2 is used with the three-argument ExchangeBean, whose third argument here
        // is an empty JSON object; its reply is the third bean, read at index 2.
        page.exchangeBase.setRequestType("2");
        page.exchangeBase.start(page, new ExchangeBean("json", server.baseUrl() + "memberInterface.do?advertisement", "{}"));
        await(() -> page.done.size() == 3);
        assertTrue(page.done.get(2).getCallBackContent().contains("新品LED筒灯上市"));

        page.exchangeBase.setRequestType("3");
        // The password is sent as the string FormFile.getMd5String makes of it, and the login JSON
        // goes together with a picture file stored under the key head in the bean's file map.
        String login = "{\"type\":\"2\",\"member_mobile\":\"13800000001\",\"member_pwd\":\"" + FormFile.getMd5String("123456") + "\"}";
        ExchangeBean form = new ExchangeBean("form", server.baseUrl() + "memberInterface.do?userActions", login);
        form.getFileMap().put("head", picture("form.png"));
        page.exchangeBase.start(page, form);
        await(() -> page.done.size() == 4);
        assertTrue(page.done.get(3).getCallBackContent().contains("\"memberMobile\":\"13800000001\""));

        // stop() is called right after start and the looper is drained before asserting, so only
        // the stopped action may reach onCancelLoad and no connection may stay counted.
        page.exchangeBase.start(page, new ExchangeBean("stopped", server.baseUrl() + "platform.html"));
        page.exchangeBase.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("stopped"), page.cancelled);
        assertEquals(0, page.exchangeBase.getConnectCount());
    }

    @Test
    public void networkReceiverSetsAndRebroadcastsTheState() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network must make initNetStatus store the Wi-Fi action in the static
        // NETWORK_STATE.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkBroadcastReceiver.initNetStatus(app);
        assertEquals(NetworkBroadcastReceiver.ACTION_WIFI_NETWORK, NetworkBroadcastReceiver.NETWORK_STATE);

        // A mobile connection with the LTE subtype must be classed as 4G when the receiver handles
        // a connectivity change.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        new NetworkBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetworkBroadcastReceiver.ACTION_4G_NETWORK, NetworkBroadcastReceiver.NETWORK_STATE);

        // With no active network the state becomes the no-network action, and the last sent
        // broadcast must carry that same action.
        shadowOf(manager).setActiveNetworkInfo(null);
        new NetworkBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetworkBroadcastReceiver.ACTION_NO_NETWORK, NetworkBroadcastReceiver.NETWORK_STATE);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(NetworkBroadcastReceiver.ACTION_NO_NETWORK, sent.get(sent.size() - 1).getAction());
        // NETWORK_STATE is static, so it is reset to keep this value from carrying into other
        // tests.
        NetworkBroadcastReceiver.NETWORK_STATE = "";
    }

    @Test
    public void imageLoaderUsesItsFileAndMemoryCaches() {
        Activity host = host();
        // The directory path ends in a slash; the test expects the file cached for img/ad1.png to
        // be named ad1 inside it.
        String dir = host.getCacheDir() + "/special/";
        ImageSpecialLoader loader = new ImageSpecialLoader(host, dir);
        ImageView first = new ImageView(host);
        loader.loadImage(0, first, server.baseUrl() + "img/ad1.png");
        // the loader shows the picture after a short delay
        await(() -> {
            // Each poll advances the main looper clock by 50 ms, giving the loader's delayed
            // display a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return first.getDrawable() != null;
        });
        assertTrue(new File(dir, "ad1").length() > 0);

        // With the server stopped, the second load can only be served from the loader's caches,
        // and the drawable is read at once without waiting or idling, so a cached picture must be
        // shown synchronously; 64 is the width asserted for that image.
        server.stop();
        ImageView second = new ImageView(host);
        loader.loadImage(0, second, server.baseUrl() + "img/ad1.png");
        assertEquals(64, ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void imageBrowseViewPagesResourcesPathsAndUrlsAndAutoAdvances() throws Exception {
        Activity host = host();
        ImageBrowseView browse = new ImageBrowseView(host);
        host.setContentView(browse);
        // A one-element array lets the lambda store the position, since locals captured by a
        // lambda must be effectively final.
        int[] clicked = {-1};
        browse.setOnPagerListener(position -> clicked[0] = position);
        ViewPager pager = browse.getViewPager();

        // The first argument selects the source kind: 1 with resource ids gives two pages, and 2
        // with file paths gives three.
        browse.loadData("1", new int[]{R.mipmap.ic_launcher, R.mipmap.ico_stock});
        assertEquals(2, pager.getAdapter().getCount());
        browse.loadData("2", new String[]{picture("b1.png"), picture("b2.png"), picture("b3.png")});
        assertEquals(3, pager.getAdapter().getCount());
        // Fewer pages after the last one was shown.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The default image is set before the URL load so the pages that load builds can use it;
        // every page's image view with id 100 must then hold a drawable, whichever URL it was
        // given.
        browse.setDefaultImg(R.mipmap.ic_launcher);
        browse.loadData(new String[]{server.baseUrl() + "img/ad1.png", server.baseUrl() + "img/gone.png"}, R.mipmap.ic_launcher);
        await(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        for (int i = 0; i < pager.getChildCount(); i++) assertNotNull(((ImageView) pager.getChildAt(i).findViewById(100)).getDrawable());

        // Auto-advance starts only after the two URL pages exist; the await only requires the
        // pager to reach item 1.
        browse.setAutoChangeTime(1000, -1, false);
        browse.startAutoChangeViewpager();
        await(() -> pager.getCurrentItem() == 1);
        // The looper is drained after stopping, so anything still queued on the main thread runs
        // before the clicks.
        browse.stopAutoChangeViewpager();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks each page view in child order, so clicked keeps the position reported by the last
        // child, which must be 1.
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).findViewById(100).performClick();
        assertEquals(1, clicked[0]);

        // With loop sliding on and three paths, a click on child 0 must still report position 0.
        browse.setLoopSlide(true);
        browse.loadData("2", new String[]{picture("b1.png"), picture("b2.png"), picture("b3.png")});
        await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(100).performClick();
        assertEquals(0, clicked[0]);
    }

    @Test
    public void lazyScrollReportsTopAndBottom() {
        Activity host = host();
        ScrollViewLazy scroll = new ScrollViewLazy(host);
        LinearLayout tall = new LinearLayout(host);
        // A minimum height of 5000 makes the content taller than the window, so there is room to
        // scroll between top and bottom.
        tall.setMinimumHeight(5000);
        scroll.addView(tall);
        host.setContentView(scroll);
        shadowOf(Looper.getMainLooper()).idle();
        scroll.getView();
        List<String> seen = new ArrayList<>();
        scroll.setOnScrollListener(new ScrollViewLazy_OnScrollListener() {
            public void onTop() { seen.add("top"); }
            public void onBottom() { seen.add("bottom"); }
            public void onScroll() { seen.add("scroll"); }
        });
        // The first tap comes at scroll position 0 and the second after scrollTo(0, 5000), which
        // ScrollView clamps to its largest offset. The exact list top then bottom also requires
        // that onScroll never fires for these taps.
        swipe(scroll);
        scroll.scrollTo(0, 5000);
        swipe(scroll);
        assertEquals(Arrays.asList("top", "bottom"), seen);
    }

    /**
     * Sends a down and an up at the same point 10 ms apart, a tap with no movement. It then
     * advances the main looper by 600 ms so any delayed check after the touch can run.
     */
    private static void swipe(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Native graphics mode matters here because the transparent-pixel check depends on real bitmap
     * pixel values.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchViewsDarkenAndPassThroughTransparentPixels() {
        Activity host = host();
        TouchImageToDarkView dark = new TouchImageToDarkView(host);
        // On a clickable view, a down sets a color filter and the matching up removes it.
        dark.setClickable(true);
        long t = SystemClock.uptimeMillis();
        dark.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(dark.getColorFilter());
        dark.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(dark.getColorFilter());
        // One that is not clickable, in a parent that takes the taps, is not left dark.
        LinearLayout parent = new LinearLayout(host);
        TouchImageToDarkView inner = new TouchImageToDarkView(host);
        parent.addView(inner, 50, 50);
        parent.setClickable(true);
        parent.layout(0, 0, 50, 50);
        inner.layout(0, 0, 50, 50);
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNull(inner.getColorFilter());

        UnClickTransparentImgView button = new UnClickTransparentImgView(host);
        // The bitmap is 100 by 100 with its left half transparent and right half red, stretched
        // over a 200 by 200 view. Touch x 80 maps to bitmap x 40, which is transparent, so the
        // event is not consumed; x 150 maps to 75, which is red, so it is consumed.
        Bitmap half = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 50; x < 100; x++) for (int y = 0; y < 100; y++) half.setPixel(x, y, Color.RED);
        button.setBackground(new BitmapDrawable(host.getResources(), half));
        button.setClickable(true);
        button.layout(0, 0, 200, 200);
        button.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertFalse(button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 10, 0)));
        assertTrue(button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 10, 0)));
        // After setBgImage with the two resource ids, a down at the view's centre must be
        // consumed.
        button.setBgImage(R.mipmap.ico_del, R.mipmap.ico_del_pressed);
        assertTrue(button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0)));
    }

    @Test
    public void chooseTypeDialogGivesTheSingleChoiceBack() {
        Activity host = host();
        ChooseTypeDialog dialog = new ChooseTypeDialog(host);
        ArrayList<TypeBean> types = new ArrayList<>(Arrays.asList(new TypeBean("筒灯"), new TypeBean("射灯"), new TypeBean("灯带")));
        int[] chosen = {-1};
        // The listener stores the position reported for each tap in a one-element array.
        dialog.setOnItemClickListener((v, position) -> chosen[0] = position);
        dialog.setList(types);
        dialog.show();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.type_list_rv);
        await(() -> list.getChildCount() == 3);
        // Tapping row 0 and then row 2 must leave only row 2 checked, and the listener must report
        // 2.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(2).performClick();
        assertEquals(2, chosen[0]);
        assertFalse(types.get(0).getCheck());
        assertTrue(types.get(2).getCheck());
        shadowOf(Looper.getMainLooper()).idle();
        // setChangeStyle(false) follows the new two-item list; choosing row 0 and then row 1 must
        // still clear row 0's check.
        dialog.setList(new ArrayList<>(Arrays.asList(new TypeBean("吊灯"), new TypeBean("壁灯"))));
        // Without the checked look, the choice still stays single.
        dialog.setChangeStyle(false);
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();
        assertEquals(1, chosen[0]);
        assertFalse(dialog.getList().get(0).getCheck());
        // The cancel text dismisses the dialog, which shows as the latest dialog no longer
        // showing.
        dialog.findViewById(R.id.cancel_text).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clearEditTextEmptiesOnATapOnItsIcon() {
        Activity host = host();
        ClearEditText edit = new ClearEditText(host, null);
        host.setContentView(edit);
        edit.setText("13800000001");
        edit.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, at a point 5 px left of where the right padding begins and 10
        // px down, and that tap must empty the text.
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, edit.getWidth() - edit.getPaddingRight() - 5, 10, 0));
        assertEquals("", edit.getText().toString());
    }

    /**
     * name is private and phone is public; getEditValue is expected to reach both fields and to
     * put the name field's text into the map under the key name.
     */
    public static class Form {
        private EditText name;
        public EditText phone;
    }

    @Test
    public void smallUtilitiesGiveTheirResults() throws Exception {
        Activity host = host();
        long rx = 0;
        // For each interface in /proc/self/net/dev whose name starts with a listed prefix, adds
        // the first number after the colon, the received byte count. For example, a line wlan0:
        // 1234 ... adds 1234. This file exists only on Linux.
        for (String line : Files.readAllLines(new File("/proc/self/net/dev").toPath())) {
            if (line.matches("\\s*(wlan|rmnet|usb|gre|tunl|sit|ip6tnl).*:.*")) rx += Long.parseLong(line.split(":")[1].trim().split(" +")[0]);
        }
        assertEquals(rx, new NetTrafficStatsUtils().getTotalRx());
        // The subscriber id set on the telephony shadow must map to the provider name asserted
        // next.
        shadowOf((TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
        assertEquals("中国联通", new SIMCardUntils(host).getProvidersName());

        // The first pair must round-trip. intToByteArray1 yields bytes that bytes2HexString prints
        // as 12345678, so they run most significant first. hexString2Bytes reads two hex digits
        // per byte, so 0AFF gives 0x0A and 0xFF.
        assertEquals(0x12345678, TypeUtils.byteArray2Int(TypeUtils.intToByteArray(0x12345678)));
        assertEquals("12345678", TypeUtils.bytes2HexString(TypeUtils.intToByteArray1(0x12345678)));
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, TypeUtils.hexString2Bytes("0AFF"));

        VerifyCodeUtil verify = new VerifyCodeUtil();
        // The code length follows the argument, and the bitmap width follows the requested 120.
        String code = verify.getVerificationCode(5);
        assertEquals(5, code.length());
        assertEquals(120, verify.getVerificationBitmap(code, 120, 40).getWidth());

        String video = picture("clip.mp4");
        // videoToString must return the file's bytes as Base64 text that decodes back unchanged
        // with Base64.DEFAULT.
        assertArrayEquals(Files.readAllBytes(new File(video).toPath()), Base64.decode(new VideoUtil().videoToString(video), Base64.DEFAULT));

        Form form = new Form();
        form.name = new EditText(host);
        form.phone = new EditText(host);
        form.name.setText("张明");
        HashMap<String, String> values = new HashMap<>();
        ViewUtils views = new ViewUtils(host);
        // With name filled and phone empty, the two-argument call returns true and records name;
        // naming phone as the third argument makes it return false.
        assertTrue(views.getEditValue(form, values));
        assertEquals("张明", values.get("name"));
        assertFalse(views.getEditValue(form, new HashMap<>(), "phone"));
    }

    @Test
    public void sdkTaskRunsItsWorkAndYieldsTheResult() throws Exception {
        // The anonymous subclass only supplies o; the test calls run and then get on the task's S
        // member and expects the string that o returns.
        c<Void, Void, String> task = new c<Void, Void, String>() {
            @Override
            protected String o() {
                return "done";
            }
        };
        task.S.run();
        assertEquals("done", task.S.get());
    }
}
