/*
 * Shows the chosen photo in its colour variants and lets the user pay for it or go on to print it.
 * The photo list arrives in the intent, and tapping a colour makes that entry selectedPhoto, which
 * both the pay and print buttons read. An uncached pay tap first loads print info for the photo,
 * then asks the presenter for its order, caches the order by photo number and opens PayActivity.
 * An Alipay payment runs on a worker thread and reports back through PreviewHandler, which after a
 * short delay has the presenter check the result and answer through onPayResult or onPayError.
 */
package com.welsalio.zzznzjz.module.preview;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welsalio.zzznzjz.R;
import com.welsalio.zzznzjz.dialog.DialogCallbacks;
import com.welsalio.zzznzjz.dialog.LoadingDialog;
import com.welsalio.zzznzjz.base.BaseActivity;
import com.welsalio.zzznzjz.bean.order.Order;
import com.welsalio.zzznzjz.bean.pay.PayResult;
import com.welsalio.zzznzjz.bean.pay.PrePayInfoBean;
import com.welsalio.zzznzjz.bean.pay.PrintPayBean;
import com.welsalio.zzznzjz.bean.pay.WechatPayParameter;
import com.welsalio.zzznzjz.bean.preview.PreviewPhotoBean;
import com.welsalio.zzznzjz.bean.preview.PreviewPhotoListBean;
import com.welsalio.zzznzjz.bean.preview.PreviewPrintPhotoBean;
import com.welsalio.zzznzjz.config.Constants;
import com.welsalio.zzznzjz.module.statistics.StatisticsUtils;
import com.welsalio.zzznzjz.module.editphoto.EditPhotoListener;
import com.welsalio.zzznzjz.module.orderdetail.OrderDetailActivity;
import com.welsalio.zzznzjz.module.pay.PayActivity;
import com.welsalio.zzznzjz.module.printsubmit.PrintSubmitActivity;
import com.welsalio.zzznzjz.retrofit.ApiClient;
import com.welsalio.zzznzjz.retrofit.callback.ResponseResult;
import com.welsalio.zzznzjz.retrofit.callback.ResultCallback;
import com.welsalio.zzznzjz.retrofit.exception.NetException;
import com.welsalio.zzznzjz.utils.DensityUtils;
import com.welsalio.zzznzjz.utils.CountDownHelper;
import com.welsalio.zzznzjz.utils.DialogUtils;
import com.welsalio.zzznzjz.utils.LoadDataPostJsonObject;
import com.welsalio.zzznzjz.utils.ToastUtils;
import com.welsalio.zzznzjz.utils.fresco.ImageLoader;
import com.welsalio.zzznzjz.view.view.ItemListeners;
import com.welsalio.zzznzjz.view.view.PhotoColorAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreviewActivity extends BaseActivity implements View.OnClickListener,
        PreviewContract.PreviewView {
    private SimpleDraweeView previewPhotoView;
    private SimpleDraweeView printPhotoView;
    private ImageView backButton;
    // 底部支付布局
    private RelativeLayout payLayout;
    // 根据尺寸打印支付布局
    private LinearLayout printButton;

    // 支付价格显示
    private TextView tvAmount1;
    private TextView tvAmount2;
    private RecyclerView colorRecyclerView;

    private static final String TAG = "预览编辑图片";

    /**
     * The value 1 routes onPrePayLoaded to WeChat Pay; any other value, including this initial 2,
     * goes to Alipay. The value is also passed to payOrder when the result is checked.
     */
    private int payType = 2;
    private List<PreviewPhotoBean> list;
    private PhotoColorAdapter colorAdapter;
    private PreviewPhotoBean selectedPhoto;

    /**
     * Set only when a checked order reports status 20.
     */
    private boolean paySuccess = false;
    private boolean orderFetched = false;

    /**
     * Orders keyed by photo number and filled by onOrderLoaded; a hit in startPay opens the pay
     * page without any request.
     */
    private ArrayMap<String, Order> orderCache = new ArrayMap<>();
    /**
     * The order in play: set from the cache, by onOrderLoaded and by onPayResult, and read by the
     * pay page, by the handler's result check and by OrderDetailActivity.
     */
    private Order order;

    private Handler handler;

    /**
     * Codes PreviewHandler acts on: TIME_OUT hides the countdown row, MSG_TIME_UPDATE writes its
     * digits, and MSG_PAY_RESULT starts the payment check.
     */
    private static final int TIME_OUT = 0;
    private static final int MSG_TIME_UPDATE = 1;
    private static final int MSG_PAY_RESULT = 1001;
    private View timeAvailLayout;
    private TextView tvMinute;
    private TextView tvSecond;
    private TextView tvMillisecond;

    private CountDownHelper countDownHelper;

    private LoadingDialog loadingDialog;
    private PreviewContract.PreviewPresenter presenter;

    @Override
    public void attachPresenter(PreviewContract.PreviewPresenter presenter) {
        setPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Must exist before the countdown helper below, which is given this handler.
        handler = new PreviewHandler(this);
        // The presenter registers itself through attachPresenter in its constructor, so the result
        // needs no assignment; this must run before any click can reach presenter.
        new PreviewPresenterImpl(this);
        initViews();
        // 1000 * 60 * 30 - 1 = 1799999 ms, one millisecond short of 30 minutes; the helper is
        // handed the handler that reads TIME_OUT and MSG_TIME_UPDATE.
        countDownHelper = new CountDownHelper(1000 * 60 * 30 - 1, handler);
        StatisticsUtils.recordPage("preViewPage");
    }

    // 初始化View
    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        previewPhotoView = findViewById(R.id.preview_photo);
        printPhotoView = findViewById(R.id.preview_photo_print);
        backButton = findViewById(R.id.preview_back);
        payLayout = findViewById(R.id.preview_pay);
        printButton = findViewById(R.id.preview_button_print);

        tvAmount1 = findViewById(R.id.preview_amount1);
        tvAmount2 = findViewById(R.id.preview_amount2);

        ViewGroup.LayoutParams layoutParams = previewPhotoView.getLayoutParams();
        // The preview scales with getScaleFactor: a 295 px wide size gives 210 x 310 dp, a 180 px
        // one gives 105 x 155 dp, and widths from 200 to 260 give 157.5 x 232.5 dp before
        // conversion to pixels.
        layoutParams.width = DensityUtils.dp2px(this, 210 * getScaleFactor());
        layoutParams.height = DensityUtils.dp2px(this, 310 * getScaleFactor());
        previewPhotoView.setLayoutParams(layoutParams);

        // 展示尺寸名称和像素大小
        ((TextView) findViewById(R.id.mTvName)).setText(Constants.Select_Size_Name);
        ((TextView) findViewById(R.id.mTv)).setText("(" + Constants.Select_Size_width + " x " + Constants.Select_Size_height + " px )");

        backButton.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        printButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_orign_value)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) findViewById(R.id.tv_print_orign_value)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        timeAvailLayout = findViewById(R.id.ll_time_aval);
        tvMinute = findViewById(R.id.tv_minute);
        tvSecond = findViewById(R.id.tv_second);
        tvMillisecond = findViewById(R.id.tv_msec);

        // The list must hold at least one photo, because it sets the grid's span count and
        // list.get(0) is read below.
        PreviewPhotoListBean previewPhotoListBean = (PreviewPhotoListBean) getIntent().getSerializableExtra("previewphotolist");
        list = previewPhotoListBean.getPhotoList();
        // 处理可换颜色的图片
        colorRecyclerView = findViewById(R.id.editphoto_color);
        // One span per photo keeps every colour choice in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PreviewActivity.this, list.size());
        colorRecyclerView.setLayoutManager(gridLayoutManager);
        colorRecyclerView.setAdapter(getColorAdapter());
        colorAdapter.setOnItemClickListener(new ItemListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //设置recycleview点击监听事件
                int position = colorRecyclerView.getChildAdapterPosition(view);
                // 更新原图数据源
                if (position < list.size()) {
                    // 重置数据源中的选中状态，只保留选中数据
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChekedStatus(0);
                    }
                    list.get(position).setChekedStatus(1);
                    colorAdapter.notifyDataSetChanged();
                    ImageLoader.getInstance().loadImage(previewPhotoView, list.get(position).getPhotoUrl());
                    // Pay and print both read selectedPhoto, so changing colour also changes which
                    // photo number is ordered or printed.
                    selectedPhoto = list.get(position);
                }
            }
        });


        // 设置预览的图片数据
        ImageLoader.getInstance().loadImage(previewPhotoView, list.get(0).getPhotoUrl());
        // Starts with the first photo checked and selected, matching the image just loaded, so pay
        // and print have a photo before any tap.
        list.get(0).setChekedStatus(1);
        selectedPhoto = list.get(0);
        colorAdapter.setList(list);
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the adapter once; initViews depends on this call having set colorAdapter before it
     * attaches the click listener.
     */
    private PhotoColorAdapter getColorAdapter() {
        if (colorAdapter == null) {
            colorAdapter = new PhotoColorAdapter(this);
            colorAdapter.setEditPhotoListener(new EditPhotoListener(this));
        }
        return colorAdapter;
    }

    // 按所选尺寸的宽度确定缩放系数：宽度大于260为1，小于200为0.5，其余为0.75
    private float getScaleFactor() {
        float factor = 0.75F;
        if (Constants.Select_Size_width > 260) {
            factor = 1;
        } else if (Constants.Select_Size_width < 200) {
            factor = 0.5F;
        }

        return factor;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_back:
                closePage();
                break;
            // Only acts when printPhotoBean is set, which happens in startPay after a successful
            // print-photo query; the event is logged either way.
            case R.id.preview_button_print:
                //根据不同的证件进行照片的打印:
                if (printPhotoBean != null) {
                    PrintPayBean printPayBean = new PrintPayBean();
                    printPayBean.setPhotoname(printPhotoBean.getSpec().getName());
                    printPayBean.setIdnumber(selectedPhoto.getPhotoNumber());
                    printPayBean.setIncludecount(printPhotoBean.getIncludeCount());//图纸张数
                    printPayBean.setUrl(selectedPhoto.getPhotoUrl());
                    printPayBean.setType(2);
                    Intent intent = new Intent(PreviewActivity.this, PrintSubmitActivity.class);
                    intent.putExtra("printpay_bean", printPayBean);
                    startActivity(intent);
                }
                MobclickAgent.onEvent(PreviewActivity.this, "zm_preview_pay_printing");
                break;
            case R.id.preview_pay:
                // Pays for whichever colour variant is currently selected.
                startPay(selectedPhoto.getPhotoNumber());
                break;
            case R.id.submit_pay_success_vieworder:
                // Opens the detail page for the current order and closes this page.
                Intent intent = new Intent(PreviewActivity.this, OrderDetailActivity.class);
                intent.putExtra("order", order);
                startActivity(intent);
                finish();
                break;
            case R.id.submit_pay_success_tomianpage:
                finish();
                break;
        }
    }

    /**
     * Gets the order for a photo and opens the pay page. A cached order opens the page at once;
     * otherwise the print-photo query runs first, and on success it stores printPhotoBean and
     * hands off to presenter.fetchOrder, whose result arrives in onOrderLoaded.
     */
    private void startPay(String photoNumber) {
        MobclickAgent.onEvent(this, "zm_order_pay");
        if (orderCache.containsKey(photoNumber)) {
            this.order = orderCache.get(photoNumber);
            openPayPage();
        } else {
            // The presenter shows the dialog again in fetchOrder, and showLoading's isShowing
            // check turns that second call into a no-op.
            showLoading();
            // 根据photoNumber查询打印照片信息，成功后查询订单
            ApiClient.getInstance().queryPrintPhoto(LoadDataPostJsonObject.getInstance().
                    GetStringJsonObj(LoadDataPostJsonObject.getInstance().GetStringToList("photoNumber"), photoNumber))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultCallback<PreviewPrintPhotoBean>() {
                        @Override
                        public void onResult(ResponseResult<PreviewPrintPhotoBean> response) {
                            if (response.isSucess()) {
                                printPhotoBean = response.getData();
                                // Uses selectedPhoto rather than the photoNumber argument; the two
                                // match when the tap came through onClick.
                                presenter.fetchOrder(selectedPhoto.getPhotoNumber());
                            } else {
                                // A server-side failure hides the dialog and shows the server's
                                // message, and the flow stops here.
                                hideLoading();
                                ToastUtils.showMessage(response.getMessage(), true);
                            }
                        }

                        @Override
                        public void onError(NetException e) {
                            // A network error only hides the dialog; no message is shown here.
                            hideLoading();
                        }
                    });
        }
    }


    // 跳转到支付页面
    private void openPayPage() {
        Intent orderIntent = new Intent(PreviewActivity.this, PayActivity.class);
        // The order must already be set, and it travels under the "order" extra.
        orderIntent.putExtra("order", order);
        startActivity(orderIntent);
    }

    @Override
    protected void initData() {
    }

    public void setPresenter(PreviewContract.PreviewPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 订单查询回调
     */
    @Override
    public void onOrderLoaded(Order order) {
        this.order = order;
        // Cached under the selected photo's number, so later pay taps for that photo skip both
        // requests.
        orderCache.put(selectedPhoto.getPhotoNumber(), order);
        orderFetched = true;
        //订单查询成功，启动支付
        openPayPage();
    }

    @Override
    public void onPrePayLoaded(PrePayInfoBean prePayInfoBean) {
        if (payType == 1) {
            // Builds a WeChat PayReq from the server's pre-pay fields, registering the app id
            // first; sendReq returns at once, and the outcome does not come back to this method.
            final WechatPayParameter wxPayParam = prePayInfoBean.getWeixinParameter();
            IWXAPI api = WXAPIFactory.createWXAPI(this, wxPayParam.getAppid());
            api.registerApp(wxPayParam.getAppid());
            PayReq request = new PayReq();
            request.appId = wxPayParam.getAppid();
            request.partnerId = wxPayParam.getPartnerid();
            request.prepayId = wxPayParam.getPrepayid();
            request.packageValue = wxPayParam.getPackage1();
            request.nonceStr = wxPayParam.getNoncestr();
            request.timeStamp = wxPayParam.getTimestamp();
            request.sign = wxPayParam.getSign();
            api.sendReq(request);
        } else {
            // Alipay takes the server's order string as it is.
            payByAlipay(prePayInfoBean.getAlipayParameter());
        }
    }

    /**
     * PayTask.payV2 blocks while the Alipay flow runs, so it is called on a new thread, and both
     * outcomes return to the main thread through handler. Only result status "9000" is sent on as
     * MSG_PAY_RESULT with the raw result map; any other status shows a failure toast and closes
     * the page.
     */
    public void payByAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PreviewActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals("9000", resultStatus)) {
                    //成功
                    Message msg = new Message();
                    msg.what = MSG_PAY_RESULT;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    hideLoading();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("支付失败");
                            closePage();
                        }
                    });
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onPrePayError() {
    }

    @Override
    public void onPayResult(Order order) {
        this.order = order;
        // Status 20 counts as paid and the page finishes; any other status counts as failed, and
        // the page closes after a toast.
        if (order.getStatus() == 20) {
            paySuccess = true;
            MobclickAgent.onEvent(PreviewActivity.this, "zm_preview_pay_success");
            finish();
        } else {
            MobclickAgent.onEvent(PreviewActivity.this, "zm_preview_pay_failed");
            ToastUtils.showMessage("支付失败", true);
            closePage();
        }
    }

    /**
     * 支付出错时的处理
     */
    @Override
    public void onPayError(@Nullable int orderId, @Nullable String orderNumber) {
        // Asks the user to confirm before moving to the order detail page; cancelling keeps this
        // page open. The detail page receives the order field, not the arguments.
        DialogUtils.showConfirmDialog(this, new DialogCallbacks.ConfirmCallback() {
            @Override
            public void confirm() {
                Intent intent = new Intent(PreviewActivity.this, OrderDetailActivity.class);
                intent.putExtra("order", order);
                startActivity(intent);
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }


    private PreviewPrintPhotoBean printPhotoBean;

    @Override
    public void showLoading() {
        // The null and isShowing checks make repeated calls to either method have no effect.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing is paired, with onPageStart and onResume here and onPageEnd and
        // onPause in onPause, both under TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(PreviewActivity.this, "zm_preview");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event closes the page; repeats from a held key fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown that was given this page's handler.
        countDownHelper.cancel();
    }

    /**
     * Shared exit used by back, the Alipay failure path and a failed pay result.
     */
    private void closePage() {
        finish();
    }

    /**
     * Runs on the main thread and turns worker-thread and countdown messages into UI work. It
     * holds the activity weakly and drops any message once the activity has been collected.
     */
    private class PreviewHandler extends Handler {
        WeakReference<PreviewActivity> activityRef;
        private String timeText;
        private String[] timeParts;

        public PreviewHandler(PreviewActivity previewActivity) {
            activityRef = new WeakReference<PreviewActivity>(previewActivity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            final PreviewActivity activity = activityRef.get();
            if (activity != null) {
                switch (message.what) {
                    case TIME_OUT:
                        timeAvailLayout.setVisibility(View.GONE);
                        break;
                    case MSG_TIME_UPDATE:
                        timeText = (String) message.obj;
                        // The text must hold three colon-separated parts, minutes, seconds and
                        // milliseconds in that order; fewer parts would throw here.
                        timeParts = timeText.split(":");
                        tvMinute.setText(timeParts[0]);
                        tvSecond.setText(timeParts[1]);
                        tvMillisecond.setText(timeParts[2]);
                        break;
                    case MSG_PAY_RESULT:
                        // After a 200 ms delay, asks the presenter to check the payment for the
                        // current order with payType; the answer returns as onPayResult or
                        // onPayError.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.presenter.payOrder(activity.
                                        order.getId(), activity.order.getOrderNumber(), activity.payType);
                            }
                        }, 200);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
