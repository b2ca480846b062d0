/*
 * Walks the points mall after loginSeed, with the seeded member holding 500 points. It covers the
 * gift list and its paging, the gift detail counter, ordering through SubmitOrderActivity into
 * OrderDetailActivity, and the order list. Screens started for a result are built by hand from the
 * intent the previous screen sent. Results are checked both on screen and in the server's tables.
 */
package com.lanlalor.xdlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.xdlight.ui.mine.IntegralMallActivity;
import com.lanlalor.xdlight.ui.mine.IntegralMallDetailActivity;
import com.lanlalor.xdlight.ui.mine.MyOrderActivity;
import com.lanlalor.xdlight.ui.mine.OrderDetailActivity;
import com.lanlalor.xdlight.ui.mine.SubmitOrderActivity;
import com.zj.dialog.TipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MallTest extends AppCase {

    /**
     * Logs in, taps the first gift in the list awaited with 10 rows, builds the detail screen that
     * tap started, and waits until it shows the member's 500 points.
     */
    private IntegralMallDetailActivity gift() {
        loginSeed();
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        tap(rows(mall.getWindow().getDecorView(), R.id.m_recyclerview, 10), 0, 0);
        IntegralMallDetailActivity detail = next(mall, IntegralMallDetailActivity.class);
        await(() -> "500".equals(text(detail.getWindow().getDecorView(), R.id.my_integral_tv)));
        return detail;
    }

    /**
     * Fills the three required fields and submits; the caller types any remark separately, before
     * a fill.
     */
    private static void fill(Activity order, String name, String phone, String address) {
        type(order, R.id.name_edit, name);
        type(order, R.id.phone_edit, phone);
        type(order, R.id.address_edit, address);
        click(order, R.id.submit_tv);
    }

    @Test
    public void pointsMallPagesItsGifts() {
        loginSeed();
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        RecyclerView list = rows(mall.getWindow().getDecorView(), R.id.m_recyclerview, 10);
        assertEquals("兑换积分：100/件", rowText(list, 0, R.id.prompt_tv));
        // After pullAndScroll the list must again hold ten rows, and scrolling far down must load
        // one more gift, making eleven.
        pullAndScroll(list);
        rows(mall.getWindow().getDecorView(), R.id.m_recyclerview, 10);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void giftDetailCountStaysWithinMyPoints() {
        IntegralMallDetailActivity detail = gift();
        View root = detail.getWindow().getDecorView();
        assertEquals("保温杯", text(root, R.id.shop_name_tv));
        assertEquals("100/件", text(root, R.id.unit_tv));
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Subtracting at zero leaves the count at 0.
        click(detail, R.id.subtract_btn);
        assertEquals("0", text(root, R.id.num_tv));
        // At 100 points each, 500 points cover five gifts. The sixth add is refused with a toast,
        // leaving 5 and a cost of 500, and one subtract then gives 4 and 400.
        for (int i = 0; i < 6; i++) click(detail, R.id.add_btn);
        awaitToast("亲，您的积分不够哦");
        assertEquals("5", text(root, R.id.num_tv));
        assertEquals("500", text(root, R.id.consumption_integra_tv));
        click(detail, R.id.subtract_btn);
        assertEquals("400", text(root, R.id.consumption_integra_tv));
    }

    @Test
    public void orderAGiftThenSeeItsDetail() {
        IntegralMallDetailActivity detail = gift();
        click(detail, R.id.order_commit_btn);
        // Committing with a count of 0 is refused; the two adds that follow make 2 gifts worth 200
        // points.
        awaitToast("请选择兑换数量");
        click(detail, R.id.add_btn);
        click(detail, R.id.add_btn);
        click(detail, R.id.order_commit_btn);
        // SubmitOrderActivity is built from the intent the detail screen started for a result.
        Intent submit = shadowOf(detail).getNextStartedActivityForResult().intent;
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, submit).setup().get();
        // The first fill lacks the recipient name and the second has a five-digit phone; each
        // gives its own toast before the valid fill.
        fill(order, "", "13800000001", "杭州");
        awaitToast("请输入收件人");
        fill(order, "张明", "12345", "杭州");
        awaitToast("手机号码不正确");
        // The remark is typed before the last fill so it goes out with the successful order.
        type(order, R.id.remarks_edit, "工作日送达");
        fill(order, "张明", "13800000001", "杭州市西湖区");
        await(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog && ShadowDialog.getLatestDialog().isShowing());
        // The order costs 2 times 100, so the member's points fall from 500 to 300, and the remark
        // is stored on the first order.
        assertEquals("300", server.find("members", "id", "1").getString("member_integration"));
        assertEquals("工作日送达", server.table("orders").getJSONObject(0).getString("remark"));
        assertEquals("继续兑换", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm)).getText().toString());

        // The dialog's cancel opens the order detail for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Intent view = shadowOf(order).getNextStartedActivityForResult().intent;
        OrderDetailActivity shown = Robolectric.buildActivity(OrderDetailActivity.class, view).setup().get();
        View root = shown.getWindow().getDecorView();
        await(() -> text(root, R.id.status_tv).length() > 0);
        assertEquals("未发货", text(root, R.id.status_tv));
        assertEquals("订单号：" + server.table("orders").getJSONObject(0).getString("orders_no"), text(root, R.id.orders_number));
        // The detail shows the order's 200 points and the full address typed in the last fill.
        assertEquals("积分：200", text(root, R.id.integral_tv));
        assertEquals("收件地址：杭州市西湖区", text(root, R.id.address_tv));
        // Returning from the detail with RESULT_CANCELED must finish the submit screen with flag 2
        // in its result.
        shadowOf(order).receiveResult(view, Activity.RESULT_CANCELED, null);
        assertTrue(order.isFinishing());
        assertEquals("2", shadowOf(order).getResultIntent().getStringExtra("flag"));
    }

    @Test
    public void anOrderCostingMoreThanMyPointsIsRefused() {
        loginSeed();
        // One gift costing 1100 points exceeds the member's 500, so the order is refused and the
        // points stay at 500.
        Intent submit = new Intent().putExtra("id", "11").putExtra("num", 1).putExtra("integral", 1100);
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, submit).setup().get();
        fill(order, "张明", "13800000001", "杭州市西湖区");
        awaitToast("积分不足，无法兑换");
        assertEquals("500", server.find("members", "id", "1").getString("member_integration"));
    }

    @Test
    public void myOrdersShowTheirStatusAndAShippedOneIsReceived() {
        loginSeed();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The member has two orders: row 0 is the shipped one and row 1 the completed one.
        RecyclerView list = rows(orders.getWindow().getDecorView(), R.id.m_recyclerview, 2);
        assertEquals("确认收货", rowText(list, 0, R.id.status_tv));
        assertEquals("已完成", rowText(list, 1, R.id.status_tv));
        // The completed row is tapped first, then the shipped one; only row 0 must turn completed,
        // which the server records as status 2 on order id 2.
        tap(list, 1, R.id.status_tv);
        tap(list, 0, R.id.status_tv);
        await(() -> "已完成".equals(rowText(list, 0, R.id.status_tv)));
        assertEquals("2", server.find("orders", "id", "2").getString("processing_statuss"));
    }
}
