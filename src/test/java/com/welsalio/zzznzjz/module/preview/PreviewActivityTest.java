/*
 * Robolectric tests of the preview screen, run against a local HTTP API server on the port of the
 * configured base address. Each test opens PreviewActivity with a photo list built from JSON and
 * drives it with clicks, key events or direct presenter calls. It then checks the views, started
 * intents, toasts, dialogs and analytics logs. Replies arrive on other threads, so await advances
 * the paused main looper until a result appears. After each test the static width and payment
 * status go back to their defaults.
 */
package com.welsalio.zzznzjz.module.preview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.welsalio.zzznzjz.R;
import com.welsalio.zzznzjz.bean.order.Order;
import com.welsalio.zzznzjz.bean.preview.PreviewPhotoListBean;
import com.welsalio.zzznzjz.config.Constants;
import com.welsalio.zzznzjz.module.orderdetail.OrderDetailActivity;
import com.welsalio.zzznzjz.module.pay.PayActivity;
import com.welsalio.zzznzjz.module.printsubmit.PrintSubmitActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * Taken from the base address so the server listens where the app sends its requests.
     */
    private static final int PORT = URI.create(Constants.API_BASE_URL).getPort();
    private static HttpServer server;
    private ActivityController<PreviewActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once and shared by all tests; failedLookupsHideTheLoadingDialogWithAMessage
        // stops it and restarts it.
        server = ApiServer.start(PORT);
    }

    @Before
    public void instantFrames() {
        // frames take no time, so the countdown's redraws don't move the clock
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    @After
    public void resetSettings() {
        // Static values outlive a test, so the width and payment status that some tests change are
        // reset here.
        Constants.Select_Size_width = 295;
        PayTask.resultStatus = "6001";
    }

    /**
     * Every entry gets a leading comma and substring(1) drops the first one, so P001, P002 gives
     * {photoList:[{..P001..},{..P002..}]}. With no numbers at all, substring(1) throws.
     */
    private PreviewActivity open(String... photoNumbers) {
        StringBuilder photos = new StringBuilder();
        for (String number : photoNumbers) {
            photos.append(",{photoNumber:'").append(number).append("',photoUrl:'").append(url(number)).append("'}");
        }
        PreviewPhotoListBean list = new Gson().fromJson("{photoList:[" + photos.substring(1) + "]}", PreviewPhotoListBean.class);
        // setup runs create, start, resume and visible; the looper is then idled so that posted
        // work finishes.
        controller = Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("previewphotolist", list)).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String url(String photoNumber) {
        return "http://localhost/photo/" + photoNumber + ".jpg";
    }

    /**
     * Polls up to 200 times at 20 ms, about 4 seconds. Each round sleeps in real time for the
     * server threads and advances the looper clock; null and false both mean not ready yet.
     */
    private static <T> T await(Callable<T> result) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = result.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        throw new AssertionError("timed out");
    }

    private static Order payTap(PreviewActivity activity) throws Exception {
        activity.findViewById(R.id.preview_pay).performClick();
        Intent intent = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        return (Order) intent.getSerializableExtra("order");
    }

    /**
     * Posts straight to the test server, bypassing the app, to read what it serves or to change
     * its state.
     */
    private static JsonObject post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.API_BASE_URL + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    private static String shown(PreviewActivity activity) {
        return ((SimpleDraweeView) activity.findViewById(R.id.preview_photo)).getImageUri().toString();
    }

    private static String text(PreviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheFirstPhotoChecked() {
        PreviewActivity activity = open("P001", "P002");
        assertEquals("一寸", text(activity, R.id.mTvName));
        assertEquals("(295 x 413 px )", text(activity, R.id.mTv));
        assertEquals(url("P001"), shown(activity));
        RecyclerView colors = activity.findViewById(R.id.editphoto_color);
        assertEquals(2, colors.getChildCount());
        assertTrue(colors.getChildAt(0).isSelected());
        assertFalse(colors.getChildAt(1).isSelected());
        for (int id : new int[]{R.id.tv_orign_value, R.id.tv_print_orign_value}) {
            assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, ((TextView) activity.findViewById(id)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        }
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals("onEvent preViewPage")));
    }

    @Test
    public void scalesThePreviewBySizeWidth() {
        // Size width against preview width in px: 295 gives 210, 230 gives 158 and 180 gives 105.
        // Each width gets a newly opened screen.
        int[][] widthAndPreviewPx = {{295, 210}, {230, 158}, {180, 105}};
        for (int[] pair : widthAndPreviewPx) {
            Constants.Select_Size_width = pair[0];
            assertEquals(pair[1], open("P001").findViewById(R.id.preview_photo).getLayoutParams().width);
        }
    }

    @Test
    public void backArrowAndBackKeyClose() {
        PreviewActivity activity = open("P001");
        activity.findViewById(R.id.preview_back).performClick();
        assertTrue(activity.isFinishing());
        activity = open("P001");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAColourChecksItsPhoto() {
        PreviewActivity activity = open("P001", "P002", "P003");
        RecyclerView colors = activity.findViewById(R.id.editphoto_color);
        for (int tapped = 1; tapped < 3; tapped++) {
            colors.getChildAt(tapped).performClick();
            idle();
            for (int i = 0; i < 3; i++) {
                assertEquals(i == tapped, colors.getChildAt(i).isSelected());
            }
            assertEquals(url("P00" + (tapped + 1)), shown(activity));
        }
    }

    @Test
    public void countsDownAndStopsWhenDestroyed() {
        PreviewActivity activity = open("P001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("29", text(activity, R.id.tv_minute));
        assertEquals("58", text(activity, R.id.tv_second));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58", text(activity, R.id.tv_second));

        activity = open("P001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_time_aval).getVisibility());
    }

    @Test
    public void payOpensThePayPageWithTheSelectedPhotosOrder() throws Exception {
        PreviewActivity activity = open("P001", "P002");
        Order first = payTap(activity);
        ((RecyclerView) activity.findViewById(R.id.editphoto_color)).getChildAt(1).performClick();
        Order second = payTap(activity);
        for (Order order : new Order[]{first, second}) {
            String photo = order == first ? "P001" : "P002";
            JsonObject served = post("order/query", "{photoNumber:'" + photo + "'}").getAsJsonObject("data");
            assertEquals(served.get("orderNumber").getAsString(), order.getOrderNumber());
        }
        assertNotEquals(first.getOrderNumber(), second.getOrderNumber());

        activity.findViewById(R.id.preview_pay).performClick();
        Intent cached = shadowOf(activity).getNextStartedActivity();
        assertEquals(second.getOrderNumber(), ((Order) cached.getSerializableExtra("order")).getOrderNumber());
    }

    @Test
    public void failedLookupsHideTheLoadingDialogWithAMessage() throws Exception {
        // the print info and the order are refused
        PreviewActivity activity = open("P999");
        // The loading dialog shows, then the toast 照片不存在 appears, the dialog is hidden and no page
        // is started.
        activity.findViewById(R.id.preview_pay).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("照片不存在", await(ShadowToast::getTextOfLatestToast));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowToast.reset();
        new PreviewPresenterImpl(activity).fetchOrder("P999");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("照片不存在", await(ShadowToast::getTextOfLatestToast));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the order query doesn't reach the server
        ShadowToast.reset();
        // With the server stopped the toast reads 网络不给力 instead; the finally block restarts the
        // server so later tests still have one.
        server.stop(0);
        try {
            new PreviewPresenterImpl(activity).fetchOrder("P001");
            assertEquals("网络不给力", await(ShadowToast::getTextOfLatestToast));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server = ApiServer.start(PORT);
        }
    }

    @Test
    public void printOpensOnceThePrintInfoIsKnown() throws Exception {
        // Print does nothing until a pay tap has loaded the print info. After that it starts
        // PrintSubmitActivity with a P101 bean showing 二寸, 4 per sheet and type 2.
        PreviewActivity activity = open("P101");
        activity.findViewById(R.id.preview_button_print).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        payTap(activity);
        activity.findViewById(R.id.preview_button_print).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintSubmitActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("{\"photoname\":\"二寸\",\"idnumber\":\"P101\",\"includecount\":4,\"url\":\"" + url("P101") + "\",\"type\":2}",
                new Gson().toJson(intent.getSerializableExtra("printpay_bean")));
    }

    @Test
    public void presenterPaysAndReportsTheResult() throws Exception {
        // b) paid with Alipay and by the server: the page finishes with no failure toast
        PreviewActivity activity = open("P003");
        // pay/notify has the server treat the order as paid, and status 9000 makes the Alipay
        // result paid, so requestPrePay with pay type "2" just finishes the page.
        Order order = payTap(activity);
        PayTask.resultStatus = "9000";
        post("pay/notify", "{orderNumber:'" + order.getOrderNumber() + "'}");
        new PreviewPresenterImpl(activity).requestPrePay(order.getOrderNumber(), "2");
        await(activity::isFinishing);
        assertEquals(0, ShadowToast.shownToastCount());

        // c) Alipay paid but the server's order is unpaid; a) Alipay answers unpaid
        for (String status : new String[]{"9000", "6001"}) {
            PayTask.resultStatus = status;
            ShadowToast.reset();
            activity = open("P002");
            new PreviewPresenterImpl(activity).requestPrePay(payTap(activity).getOrderNumber(), "2");
            await(activity::isFinishing);
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        }

        // d) the server doesn't know the order: cancel keeps the page, confirm opens the order detail
        activity = open("P001");
        order = payTap(activity);
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            // payOrder with id 0 and number "unknown" makes the result query fail and brings up
            // the confirm dialog. The first round presses cancel and the second presses confirm.
            new PreviewPresenterImpl(activity).payOrder(0, "unknown", 2);
            await(ShadowAlertDialog::getLatestAlertDialog).getButton(button).performClick();
            idle();
            ShadowAlertDialog.reset();
            // Only confirm finishes the page, and the detail page it starts carries the order
            // fetched by the pay tap.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, activity.isFinishing());
        }
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.getOrderNumber(), ((Order) detail.getSerializableExtra("order")).getOrderNumber());
    }
}
