/*
 * Drives the VIP and recharge screens under Robolectric against the ApiServer created before each
 * test. Each test logs a member in by phone, then checks both the screens' texts and the server's
 * state JSON. Paying goes through payWithAlipay, which walks from the VIP screen's button to the
 * recharge screen and taps the pay row. setAlipayPaid writes, by reflection, the static PayTask
 * field that decides the pay answer, and tearDown puts null back so a paid answer does not reach
 * later tests. order and stepUntil read the server's state under its lock, and stepUntil runs the
 * main looper task by task.
 */
package com.privovik.imuslim.features.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.repositories.HomeRepository;
import com.privovik.imuslim.features.recharge.record.RechargeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import example.appsite.ApiServer;

/** VIP benefits and status, recharge VIP, own recharge records. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        // A new server from TestSupport.freshServer for every test, so orders, pay logs and
        // members written by one test are not read by the next.
        server = TestSupport.freshServer();
    }

    @After
    public void tearDown() throws Exception {
        // The field is static, so without this reset the paid answer set in the paid test would
        // stay in place for every later test in the same JVM.
        setAlipayPaid(false);
    }

    @Test
    public void vipSeesTheBenefitsAndTheirCardAndExpiry() {
        TestSupport.login(server, "13900000004");
        PreRechargeActivity screen = Robolectric.buildActivity(PreRechargeActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_pre_recharge_list);
        // The benefits list must reach five rows before any text is read; settle then runs before
        // the whole view tree is scanned.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);
        TestSupport.settle();

        // texts walks the whole window, so these strings only need to appear somewhere on screen;
        // containsAll ignores their order.
        assertTrue(texts(screen).containsAll(List.of("法蒂玛", screen.getString(R.string.vip_card_of_year),
                "1.", "查看谁访问了我的主页", "2.", "专属会员标识，排名靠前", "续费")));
        // The expiry must be four, two and two digits joined by dashes, then a space and anything
        // after it.
        assertTrue(text(screen, R.id.tv_vip_exp_time).matches("到期日期：\\d{4}-\\d\\d-\\d\\d .*"));

        screen.findViewById(R.id.btn_pre_recharge_go).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayRechargeMakesAnOrderThatStaysUnpaid() {
        String id = TestSupport.login(server, "13900000002").getMember_id();
        PreRechargeActivity pre = Robolectric.buildActivity(PreRechargeActivity.class).setup().get();
        // Member 13900000002 has no expiry, so the label ends in 无 and the button reads 开通, where
        // the VIP member in the test above gets 续费.
        assertEquals("到期日期：无", text(pre, R.id.tv_vip_exp_time));
        assertEquals("开通", text(pre, R.id.btn_pre_recharge_go));
        RechargeActivity recharge = payWithAlipay(pre);

        // ANSWER_FOR_TESTS is still null here, so the pay step ends in the cancel toast and the
        // order stays unpaid.
        TestSupport.waitFor(() -> "支付取消了".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = order(id);
        assertEquals("unpaid", order.getString("pay_status"));
        // 30.00 is the price of the first recharge type, which payWithAlipay checks is on screen
        // before paying.
        assertEquals("30.00", order.getString("price"));
        assertEquals("2", order.getString("pay_type"));
        // A cancelled payment must leave no pay log and no VIP status, only the unpaid order.
        assertTrue(server.state().getJSONObject("pay_logs").isEmpty());
        assertFalse(AppCache.isVip());
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void paidAlipayRechargeLogsThePaymentAndMakesTheMemberVip() throws Exception {
        String id = TestSupport.login(server, "13900000002").getMember_id();
        PreRechargeActivity pre = Robolectric.buildActivity(PreRechargeActivity.class).setup().get();
        // Set before the pay tap, so the PayTask answer is the 9000 map built in setAlipayPaid.
        setAlipayPaid(true);
        RechargeActivity recharge = payWithAlipay(pre);

        // The payment host is not here: its "paid" reaches the server as the order's status.
        stepUntil(() -> order(id) != null);
        // Same lock that order() takes on the shared state object.
        synchronized (server.state()) {
            order(id).put("pay_status", "success");
        }
        TestSupport.waitFor(() -> "支付成功了".equals(ShadowToast.getTextOfLatestToast()) && recharge.isFinishing());

        // Exactly one pay log is expected, so the first value in pay_logs is the one for this
        // order.
        JSONObject log = (JSONObject) server.state().getJSONObject("pay_logs").values().iterator().next();
        assertEquals(order(id).getString("order_sn"), log.getString("order_sn"));
        // app_id and trade_status 9000 both come from the answer map built in setAlipayPaid, the
        // first from its result JSON and the second from its resultStatus.
        assertEquals("YOUR_ALIPAY_APP_ID", log.getString("app_id"));
        assertEquals("30.00", log.getString("price"));
        assertEquals(2, log.getIntValue("pay_type"));
        assertEquals(9000, log.getIntValue("trade_status"));
        assertEquals("vip", log.getString("commod_type"));
        // After the paid order, the server member's type is 1 and AppCache reports VIP as well.
        assertEquals(1, server.member(id).getIntValue("type"));
        assertTrue(AppCache.isVip());
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The first non-empty text in the dialog's view tree must start with 开通成功.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).startsWith("开通成功"));
        assertEquals("续费", text(pre, R.id.btn_pre_recharge_go));
    }

    @Test
    public void weChatPayIsNotSupportedHereAndAFailedTypeRequestIsShown() {
        TestSupport.login(server, "13900000002");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView types = recharge.findViewById(R.id.rv_recharge_type);
        // The screen must list three recharge types first. With no pay row tapped, the pay button
        // is refused with the WeChat toast.
        TestSupport.waitFor(() -> types.getAdapter().getItemCount() == 3);
        recharge.findViewById(R.id.btn_recharge_pay).performClick();
        TestSupport.waitFor(() -> "不支持微信支付~".equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        // With the server stopped, a new RechargeActivity's type request fails and shows the
        // network error toast; the activity itself is not kept.
        Robolectric.buildActivity(RechargeActivity.class).setup();
        TestSupport.waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordsListTheMembersOrders() {
        TestSupport.login(server, "13900000002");
        // One order is made through the repository before the screens open, so the records list
        // should show exactly one row.
        TestSupport.await(HomeRepository.create().recharge("2", 1));
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((TitleBar) recharge.findViewById(R.id.tb_recharge)).getRightTv().performClick();
        // The title bar's right text started the records screen; that intent is used to build it.
        Intent next = shadowOf(recharge).getNextStartedActivity();
        RechargeListActivity records = Robolectric.buildActivity(RechargeListActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_recharge_record);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        TestSupport.settle();

        // The single order shows as a quarterly membership paid through WeChat, costing 80.00 and
        // unpaid.
        assertEquals("充值类型：季度会员", text(records, R.id.tv_recharge_record_title));
        assertEquals("充值平台：微信", text(records, R.id.tv_recharge_record_pay_type));
        assertTrue(text(records, R.id.tv_recharge_record_content).endsWith("80.00 元，未支付"));
    }

    /** From the VIP screen's button to the recharge screen; the first type, Alipay, pay. */
    private static RechargeActivity payWithAlipay(PreRechargeActivity pre) {
        pre.findViewById(R.id.btn_pre_recharge_go).performClick();
        Intent next = shadowOf(pre).getNextStartedActivity();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        RecyclerView types = recharge.findViewById(R.id.rv_recharge_type);
        // The type list must hold three rows before its texts are checked.
        TestSupport.waitFor(() -> types.getAdapter().getItemCount() == 3);
        TestSupport.settle();
        assertTrue(texts(recharge).containsAll(List.of("月度会员", "30.00", "年度会员", "288.00")));
        RecyclerView pay = recharge.findViewById(R.id.rv_recharge_pay_type);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so settle
        // must have run above. Position 1 is the second pay row.
        pay.findViewHolderForAdapterPosition(1).itemView.performClick();
        recharge.findViewById(R.id.btn_recharge_pay).performClick();
        return recharge;
    }

    /**
     * Returns the first order the values stream yields whose member_id matches, or null when the
     * member has none.
     */
    private JSONObject order(String memberId) {
        synchronized (server.state()) {
            return server.state().getJSONObject("orders").values().stream().map(JSONObject.class::cast)
                    .filter(o -> memberId.equals(o.getString("member_id"))).findFirst().orElse(null);
        }
    }

    /** Runs the main looper one task at a time, so the condition sees each step of the app. */
    private static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten-second limit; the assert at the end of each pass fails the test once it is exceeded.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // When the looper has nothing queued, a 5 ms sleep lets other threads post work
            // instead of spinning.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
        }
    }

    /** The Alipay stand-in's test-only switch. */
    /** A paid answer as Alipay gives it, or null for the stand-in's own (cancelled). */
    private static void setAlipayPaid(boolean paid) throws Exception {
        // resultStatus 9000 and the result JSON are what the paid test later finds copied into the
        // pay log.
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"app_id\":\"YOUR_ALIPAY_APP_ID\"}}");
        // Static field, so it is set with a null receiver; setAccessible lets the write go through
        // whatever its access modifier is.
        Field field = PayTask.class.getDeclaredField("ANSWER_FOR_TESTS");
        field.setAccessible(true);
        field.set(null, paid ? answer : null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first. A TextView yields its own text, a group yields its children's texts in child
     * order, and any other view yields an empty list. Empty strings are dropped at each group
     * level, so only a TextView passed in directly can come back as a single empty string.
     */
    private static List<String> texts(View view) {
        if (view instanceof TextView) {
            return List.of(((TextView) view).getText().toString());
        }
        List<String> all = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.stream().filter(t -> !t.isEmpty()).collect(Collectors.toList());
    }
}
