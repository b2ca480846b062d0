/*
 * Tests the product catalogue screens: the product centre tabs, model lists and their filter
 * drawer, product detail, new products, models from old users, model search, collecting, sharing,
 * and web-service errors. Each test logs in with the seeded member. It then opens an activity from
 * an intent it builds, or follows the intent the previous screen started. It waits for the
 * server's replies with rows and await. Checks compare view text to the server's seeded rows, and
 * some also count the rows in server tables such as searches and collects.
 */
package com.lanlalor.xdlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.ui.common.ImageBrowseActivity;
import com.lanlalor.xdlight.ui.home.AddFeedbackActivity;
import com.lanlalor.xdlight.ui.home.HistoryModelActivity;
import com.lanlalor.xdlight.ui.home.InventorySearchActivity;
import com.lanlalor.xdlight.ui.home.ProductCentreActivity;
import com.lanlalor.xdlight.ui.home.ProductDetailActivity;
import com.lanlalor.xdlight.ui.home.ProductTypeActivity;
import com.lanlalor.xdlight.ui.home.RepertoryActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CatalogueTest extends AppCase {

    /** Fragments' starts are recorded as starts for a result too: skips to the one of this type. */
    private static Intent startedForResult(Activity from, Class<?> type) {
        // Fragments record their starts as starts for a result, so other for-result starts are
        // drained until one names the wanted class. A matching start has to be queued, or the loop
        // runs off the end of the queue.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivityForResult().intent;
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    private ProductCentreActivity centre(boolean isNew) {
        loginSeed();
        // The is_new extra chooses the variant. false gives the product-search title and three
        // categories. true gives the new-products title and two categories, as the tests below
        // check.
        return Robolectric.buildActivity(ProductCentreActivity.class, new Intent().putExtra("is_new", isNew)).setup().get();
    }

    private static RecyclerView page(ProductCentreActivity centre, int position, int count) {
        ViewPager pager = (ViewPager) centre.findViewById(R.id.custom_viewpager);
        // Treats the pager's child at this index as that page, then waits for its list to reach
        // the count.
        return rows(pager.getChildAt(position), R.id.m_recyclerview, count);
    }

    @Test
    public void productCentreTabsLoadEachWhenShown() {
        ProductCentreActivity centre = centre(false);
        assertEquals("产品搜索", text(centre.getWindow().getDecorView(), R.id.title_tv));
        RecyclerView categories = page(centre, 0, 3);
        assertEquals("筒灯", rowText(categories, 0, R.id.product_tv));
        ViewPager pager = (ViewPager) centre.findViewById(R.id.custom_viewpager);
        // The second page's list is still empty here: a page loads only once its tab is shown.
        assertEquals(0, ((RecyclerView) pager.getChildAt(1).findViewById(R.id.m_recyclerview)).getAdapter().getItemCount());
        ((TabLayout) centre.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Selecting tab 1 started that page's load, which gives two space rows.
        RecyclerView spaces = page(centre, 1, 2);
        assertEquals("办公", rowText(spaces, 0, R.id.product_tv));
        // A page whose view is built again keeps its rows.
        recreateView(centre, 1);
        // The old list reference still reports two rows after its view is rebuilt, so the rows are
        // kept rather than fetched again.
        assertEquals(2, spaces.getAdapter().getItemCount());
    }

    @Test
    public void modelListsAndTheirFilterDrawer() {
        ProductCentreActivity centre = centre(false);
        // Tapping the first category row (id 0 clicks the whole row) starts ProductTypeActivity
        // for that category.
        tap(page(centre, 0, 3), 0, 0);
        ProductTypeActivity category = next(centre, ProductTypeActivity.class);
        RecyclerView models = rows(category.getWindow().getDecorView(), R.id.m_recyclerview, 2);
        // The drawer's list holds two series, loaded alongside the two models.
        RecyclerView series = rows(category.getWindow().getDecorView(), R.id.screen_recyclerview, 2);
        assertEquals("明月系列", rowText(series, 1, R.id.name_tv));
        // Choosing the second series narrows the models from two to one, XD-200, and puts the
        // series name in the type_text label.
        tap(series, 1, 0);
        await(() -> models.getAdapter().getItemCount() == 1 && "XD-200".equals(rowText(models, 0, R.id.title_tv)));
        assertEquals("明月系列", text(category.getWindow().getDecorView(), R.id.type_text));

        // type "2" with a name opens the list by space. Its drawer holds two entries, and the
        // first narrows the models to XD-100.
        Intent space = new Intent().putExtra("type", "2").putExtra("name", "办公");
        ProductTypeActivity spaces = Robolectric.buildActivity(ProductTypeActivity.class, space).setup().get();
        RecyclerView regions = rows(spaces.getWindow().getDecorView(), R.id.screen_recyclerview, 2);
        RecyclerView spaceModels = rows(spaces.getWindow().getDecorView(), R.id.m_recyclerview, 2);
        tap(regions, 0, 0);
        await(() -> spaceModels.getAdapter().getItemCount() == 1 && "XD-100".equals(rowText(spaceModels, 0, R.id.title_tv)));
    }

    private ProductDetailActivity detail(String id) {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        // The detail counts as loaded once the attribute layout has at least one row.
        await(() -> ((LinearLayout) detail.findViewById(R.id.attr_ll)).getChildCount() > 0);
        return detail;
    }

    @Test
    public void productDetailShowsItsImagesAttributesCodesAndStock() {
        loginSeed();
        ProductDetailActivity detail = detail("XD-100");
        View root = detail.getWindow().getDecorView();
        assertEquals("XD-100", text(root, R.id.product_type_tv));
        assertEquals("防眩筒灯，适合办公照明", text(root, R.id.introduce_tv));
        // Each attribute row shows a name on the left and a value on the right.
        View attrs = ((LinearLayout) detail.findViewById(R.id.attr_ll)).getChildAt(0);
        assertEquals("功率：", text(attrs, R.id.left_name_tv));
        assertEquals("3000K", text(attrs, R.id.right_value_tv));

        // The banner's first child is its ViewPager. The click waits until the adapter holds two
        // images and a page is laid out.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2 && banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The browser gets an absolute URL, made from BASE_URL and the image's relative path.
        assertEquals(HttpConfig.BASE_URL + "img/ad1.png", browse.getStringArrayListExtra("list").get(0));

        click(detail, R.id.error_back_tv);
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddFeedbackActivity.class.getName(), report.getComponent().getClassName());
        // The error-report button opens the feedback form with type 4.
        assertEquals(4, report.getIntExtra("type", 0));

        click(detail, R.id.search_tv);
        RepertoryActivity codes = next(detail, RepertoryActivity.class);
        RecyclerView list = rows(codes.getWindow().getDecorView(), R.id.m_recyclerview, 2);
        assertEquals("XD-100 10W 3000K", rowText(list, 0, R.id.name_tv));
        // Tapping a code row's select_img opens a popup showing that code's stock, 120.
        tap(list, 0, R.id.select_img);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("120", text(pop.getContentView(), R.id.number_tv));
    }

    @Test
    public void newProductsShowOnlyNewModels() {
        ProductCentreActivity centre = centre(true);
        assertEquals("新品推荐", text(centre.getWindow().getDecorView(), R.id.title_tv));
        RecyclerView categories = page(centre, 0, 2);
        tap(categories, 0, 0);
        ProductTypeActivity models = next(centre, ProductTypeActivity.class);
        // Only one model is listed under the first new category, XD-100.
        RecyclerView list = rows(models.getWindow().getDecorView(), R.id.m_recyclerview, 1);
        assertEquals("XD-100", rowText(list, 0, R.id.title_tv));
    }

    @Test
    public void oldUsersModelsCategoriesModelsAndHistoryDetail() {
        loginSeed();
        HistoryModelActivity history = Robolectric.buildActivity(HistoryModelActivity.class).setup().get();
        // The history list has a single row, which opens ProductTypeActivity.
        tap(rows(history.getWindow().getDecorView(), R.id.m_recyclerview, 1), 0, 0);
        ProductTypeActivity models = next(history, ProductTypeActivity.class);
        RecyclerView list = rows(models.getWindow().getDecorView(), R.id.m_recyclerview, 2);
        // Waits for the drawer list as well, so both loads finish before the tap. The return value
        // is not needed.
        rows(models.getWindow().getDecorView(), R.id.screen_recyclerview, 2);
        tap(list, 0, 0);
        Intent open = startedForResult(models, ProductDetailActivity.class);
        // When is_history_made is true, the detail's first attribute is the project name and
        // search_tv is hidden.
        assertTrue(open.getBooleanExtra("is_history_made", false));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        await(() -> ((LinearLayout) detail.findViewById(R.id.attr_ll)).getChildCount() > 0);
        View first = ((LinearLayout) detail.findViewById(R.id.attr_ll)).getChildAt(0);
        assertEquals("项目名称：", text(first, R.id.left_name_tv));
        assertEquals("酒店改造项目", text(first, R.id.left_value_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.search_tv).getVisibility());

        // right_rl on the history screen opens the model search.
        click(history, R.id.right_rl);
        InventorySearchActivity search = next(history, InventorySearchActivity.class);
        type(search, R.id.content_edit, "复古");
        click(search, R.id.search_img);
        RecyclerView found = rows(search.getWindow().getDecorView(), R.id.m_recyclerview, 1);
        assertEquals("H-02", rowText(found, 0, R.id.title_tv));

        // flag "5" with a category name scopes the search: "H-0" then finds two models.
        Intent byCategory = new Intent().putExtra("flag", "5").putExtra("name", "老款筒灯");
        InventorySearchActivity search5 = Robolectric.buildActivity(InventorySearchActivity.class, byCategory).setup().get();
        type(search5, R.id.content_edit, "H-0");
        click(search5, R.id.search_img);
        rows(search5.getWindow().getDecorView(), R.id.m_recyclerview, 2);
    }

    @Test
    public void modelSearchHotTagsAndLoggedKeyword() {
        loginSeed();
        InventorySearchActivity search = Robolectric.buildActivity(InventorySearchActivity.class,
                new Intent().putExtra("flag", "1")).setup().get();
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.flowlayout);
        // Two hot tags come from the server. Tapping the first one searches for its text.
        await(() -> tags.getChildCount() == 2);
        assertEquals("XD-100", text(tags.getChildAt(0), R.id.tag_tv));
        tags.getChildAt(0).performClick();
        RecyclerView found = rows(search.getWindow().getDecorView(), R.id.m_recyclerview, 1);
        assertEquals("XD-100", rowText(found, 0, R.id.title_tv));
        // Each search adds one row to the searches table: 3 rows after the tag tap, 4 after the
        // typed search.
        assertEquals(3, server.table("searches").size());

        type(search, R.id.content_edit, "筒灯");
        click(search, R.id.search_img);
        await(() -> found.getAdapter().getItemCount() == 2);
        await(() -> server.table("searches").size() == 4);

        // flag "2" and flag "3", each with a name, scope the same keyword "XD" to one model each:
        // XD-300 and XD-200.
        for (String[] flag : new String[][]{{"2", "射灯", "XD-300"}, {"3", "酒店", "XD-200"}}) {
            Intent intent = new Intent().putExtra("flag", flag[0]).putExtra("name", flag[1]);
            InventorySearchActivity scoped = Robolectric.buildActivity(InventorySearchActivity.class, intent).setup().get();
            type(scoped, R.id.content_edit, "XD");
            click(scoped, R.id.search_img);
            assertEquals(flag[2], rowText(rows(scoped.getWindow().getDecorView(), R.id.m_recyclerview, 1), 0, R.id.title_tv));
        }
    }

    @Test
    public void collectAProductAndDeleteItFromTheCollectedList() {
        loginSeed();
        // Seeds a collect row for member 1 before the detail opens, so the star starts switched
        // on.
        server.table("collects").add(new JSONObject().fluentPut("member_id", "1").fluentPut("module", "COLLECT_PRODUCT").fluentPut("object_id", "XD-200"));
        ProductDetailActivity detail = detail("XD-200");
        ImageView star = (ImageView) detail.findViewById(R.id.right_img2);
        // The star's state is read from the drawable's resource id, through its shadow.
        await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ico_collect_on);
        // The first toggle deletes the row and switches the icon off. The second adds the row
        // back, and collecting XD-100 makes two rows.
        click(detail, R.id.right_rl2);
        await(() -> server.table("collects").isEmpty() && shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ico_collect_off);
        click(detail, R.id.right_rl2);
        await(() -> server.table("collects").size() == 1);
        click(detail("XD-100"), R.id.right_rl2);
        await(() -> server.table("collects").size() == 2);

        // type "4" lists the products the member has collected.
        Intent mine = new Intent().putExtra("type", "4").putExtra("name", "产品");
        ProductTypeActivity collected = Robolectric.buildActivity(ProductTypeActivity.class, mine).setup().get();
        RecyclerView list = rows(collected.getWindow().getDecorView(), R.id.m_recyclerview, 2);
        // right_rl switches the list into select mode, where rows have check_rl.
        click(collected, R.id.right_rl);
        // A tap on a row whose position is not laid out yet is let go.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(1).findViewById(R.id.check_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only row 0 ends up selected, so after confirming, one row is left in the list and in
        // collects.
        tap(list, 0, R.id.check_rl);
        click(collected, R.id.del_tv);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, server.table("collects").size());
    }

    @Test
    public void shareHandsTheProductLinkToTheChooser() {
        loginSeed();
        ProductDetailActivity detail = detail("XD-100");
        click(detail, R.id.right_rl);
        // Sharing starts a chooser that wraps the send intent in EXTRA_INTENT. The text ends with
        // the share path plus the product id.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(HttpConfig.HTTP_SHARE_PRODUCT + "XD-100"));
    }

    @Test
    public void webServiceErrorsAreToasted() throws Exception {
        loginSeed();
        // With this URL the request fails, so the network-error toast shows.
        HttpConfig.WEB_SERVICE_URL = "http://127.0.0.1:1/XdService.asmx";
        Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", "XD-100")).setup();
        awaitToast("网络异常");

        // Port 0 lets the system pick a free port. Every path is answered with an envelope whose
        // body has only an unexpected element, so the reply reaches the app but parsing it gives
        // the data-error toast.
        HttpServer odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        odd.createContext("/", ex -> {
            byte[] xml = "<Envelope><Body><Other/></Body></Envelope>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, xml.length);
            ex.getResponseBody().write(xml);
            ex.close();
        });
        odd.start();
        HttpConfig.WEB_SERVICE_URL = "http://127.0.0.1:" + odd.getAddress().getPort() + "/";
        Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", "XD-100")).setup();
        awaitToast("数据异常");
        odd.stop(0);
    }
}
