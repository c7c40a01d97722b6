/*
 * Lets the user pick a VIP recharge option and a payment channel, creates the order through the
 * presenter, hands the returned order string to WeChat or Alipay, and then asks the server for the
 * order's status. initData fills the two channel entries and requests the options, which
 * getVipRechargeTypeSuccess colours and shows. The pay button calls loadRecharge, and its success
 * stores the order number and price in fields. The Alipay observer or the WeChat bus event later
 * reads those fields to upload a pay log and call searchRecharge. searchRechargeSuccess posts a
 * bus event, updates the cached login info and closes the screen when the order is reported paid.
 */
package com.privovik.imuslim.features.recharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.utils.DrawableHelper;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.itemdecoration.GridSpacingItemDecoration;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.PayHelper;
import com.privovik.imuslim.data.entities.AliPayRespEntity;
import com.privovik.imuslim.data.entities.PayResult;
import com.privovik.imuslim.data.entities.RechargeEntity;
import com.privovik.imuslim.data.entities.RechargePayEntity;
import com.privovik.imuslim.data.entities.RechargeTypeEntity;
import com.privovik.imuslim.data.entities.SearchRechargeEntity;
import com.privovik.imuslim.data.observer.HttpObserver;
import com.privovik.imuslim.features.browse.BrowserActivity;
import com.privovik.imuslim.features.recharge.record.RechargeListActivity;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

public class RechargeActivity extends BaseMvpActivity<RechargeContract.ViewLayer, RechargeContract.Presenter> implements RechargeContract.ViewLayer {

    /**
     * Number of background colours cycled over the recharge options, and it must match the case
     * labels in getVipRechargeTypeSuccess; for example, index 4 gets 4 % 3 = 1, the quarter
     * colour.
     */
    private static final int COLOR_COUNT = 3;

    @BindView(R.id.tb_recharge)
    TitleBar mRechargeTb;
    @BindView(R.id.rv_recharge_type)
    RecyclerView mTypeRv;
    @BindView(R.id.rv_recharge_pay_type)
    RecyclerView mPayRv;

    @BindView(R.id.btn_recharge_pay)
    AppCompatButton mPayBtn;

    @BindView(R.id.tv_recharge_protocol)
    AppCompatTextView mProtocolTv;

    private RechargeTypeAdapter mRechargeTypeAdapter;
    private RechargePayAdapter mRechargePayAdapter;
    private LoadingDialog mLoadingDialog;

    /**
     * Order number and price from the latest loadRecharge result, empty until an order exists;
     * both payment callbacks read these, and searchRecharge is only called once the order number
     * is non-empty.
     */
    private String mOrderSnString = "";
    private String mOrderPrice = "";

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @NonNull
    @Override
    public RechargeContract.Presenter createPresenter() {
        return new RechargePresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The dialog is made non-cancelable, so the user cannot dismiss it while one of the
        // presenter's requests is running.
        mLoadingDialog = LoadingDialog.newInstance("加载中...").setDialogCancelable(false);

        // Both lists use a two-column vertical grid with 10dp spacing between cells.
        mTypeRv.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mTypeRv.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(10), false));
        mRechargeTypeAdapter = new RechargeTypeAdapter();
        mTypeRv.setAdapter(mRechargeTypeAdapter);

        mPayRv.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mPayRv.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(10), false));
        mRechargePayAdapter = new RechargePayAdapter();
        mPayRv.setAdapter(mRechargePayAdapter);

        mPayBtn.setBackgroundDrawable(DrawableHelper.createPressedDrawable(Color.parseColor("#B300b38a"), Color.parseColor("#00b38a"), ConvertUtils.dp2px(10)));
    }

    @Override
    protected void initEvents() {
        singleClick(mRechargeTb.getLeftTv(), o -> finish());
        singleClick(mRechargeTb.getRightTv(), o -> RechargeListActivity.start(this));

        // A tap moves the single selection kept by the adapter to the tapped item; the pay button
        // reads this selection later.
        mRechargeTypeAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mRechargeTypeAdapter.changeSelectedState(position);
            }
        });
        mRechargePayAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mRechargePayAdapter.changeSelectedState(position);
            }
        });

        singleClick(mProtocolTv, o -> BrowserActivity.start(this, "http://www.recharge-site.example/legal/vipagree.html", "会员充值协议"));
        singleClick(mPayBtn, o -> {
            // Pay list position 0 is WeChat because initData adds it first, so it maps to payType
            // 1; any other position maps to 2, the Alipay value; for example, position 1 gives 2.
            RechargeTypeEntity selectedItem = mRechargeTypeAdapter.getSelectedItem();
            int payPosition = mRechargePayAdapter.getSelectedPosition();
            int payType = (payPosition == 0 ? 1 : 2);

            // Nothing is requested while no option is selected; getVipRechargeTypeSuccess
            // preselects index 0 whenever the list is non-empty.
            if (selectedItem != null) {
                getPresenter().loadRecharge(String.valueOf(selectedItem.getType_id()), payType);
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // 1-微信 2-支付宝
        mRechargePayAdapter.addData(new RechargePayEntity(R.drawable.user_wechat_pay, getString(R.string.pay_by_wechat), Color.parseColor("#3CB027")));
        // The order of these two calls fixes the position-to-payType mapping used by the pay
        // button, so reordering them would send the wrong channel.
        mRechargePayAdapter.addData(new RechargePayEntity(R.drawable.user_alipay, getString(R.string.pay_by_alipay), Color.parseColor("#199DE4")));
        // WeChat starts selected, so a pay type is chosen before the user touches the list.
        mRechargePayAdapter.changeSelectedState(0);

        getPresenter().getVipRechargeType();
    }

    @Override
    protected void destroyed() {

    }

    /**
     * Gives each option a background colour by index mod COLOR_COUNT, so five options get month,
     * quarter, year, month, quarter; then it replaces the adapter data and selects the first
     * option. A null list leaves the screen as it was, and an empty list clears it with nothing
     * selected.
     */
    @Override
    public void getVipRechargeTypeSuccess(List<RechargeTypeEntity> types) {
        if (types == null) {
            return;
        }
        for (int i = 0; i < types.size(); i++) {
            switch (i % COLOR_COUNT) {
                case 0:
                    types.get(i).setBgColor(getResColor(R.color.color_vip_month));
                    break;

                case 1:
                    types.get(i).setBgColor(getResColor(R.color.color_vip_quarter));
                    break;

                case 2:
                    types.get(i).setBgColor(getResColor(R.color.color_vip_year));
                    break;

                default:
                    break;
            }
        }

        mRechargeTypeAdapter.setNewData(types);
        if (types.size() > 0) {
            mRechargeTypeAdapter.changeSelectedState(0);
        }
    }

    @Override
    public void getVipRechargeTypeFail() {

    }

    /**
     * The order number and price are stored before the payment starts, because the payment result
     * arrives later through another path that reads these fields. payType is the value the pay
     * button sent, handed back by the presenter; any value other than 1 or 2 starts no payment.
     */
    @Override
    public void loadRechargeSuccess(RechargeEntity rechargeInfo, int payType) {
        mOrderSnString = rechargeInfo.getOrder_sn();
        mOrderPrice = rechargeInfo.getOrder_price();

        if (payType == 1) {
            // 微信
            payByWx(rechargeInfo.getOrderString());
        } else if (payType == 2) {
            payByAli(rechargeInfo.getOrderString());
        }
    }

    @Override
    public void loadRechargeFail() {

    }

    /**
     * Handles the status fetched by searchRecharge. A paid order is posted on
     * eventVipRechargeSuccess, written into the cached login info, and the activity finishes after
     * 400 ms. Any unpaid status shows the cancelled message, whatever the cause.
     */
    @Override
    public void searchRechargeSuccess(SearchRechargeEntity searchRechargeInfo) {
        if (searchRechargeInfo.isPaySuccess()) {
            showMessage("支付成功了");
            RxBus.getDefault().post("eventVipRechargeSuccess", searchRechargeInfo);
            AppCache.updateLoginInfo(searchRechargeInfo);
            postDelayed(this::finish, 400);
        } else {
            showMessage("支付取消了");
        }
    }

    @Override
    public void searchRechargeFail() {

    }

    @Override
    public void uploadPayLogRecordSuccess() {
        LogUtils.d("日志上传成功...");
    }

    @Override
    public void uploadPayLogRecordFail() {
        LogUtils.d("日志上传失败...");
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    /**
     * Registers a WeChat API instance and sends the order string only when WeChat payment is
     * supported; the outcome arrives later through onPayResponseFromWx, not here.
     */
    @SuppressWarnings("ConstantConditions")
    private void payByWx(String orderInfo) {
        IWXAPI iwxApi = PayHelper.createAndRegisterWxApi(this);
        if (PayHelper.isWxPaySupported(iwxApi)) {
            PayHelper.payByWx(iwxApi, orderInfo);
        } else {
            showMessage("不支持微信支付~");
        }
    }

    /**
     * Runs the Alipay payment as a stream registered with addDisposable. On a successful payment
     * the result is parsed as JSON, and the app_id of its alipay_trade_app_pay_response object is
     * uploaded together with the stored order number and price. After a successful or failed
     * payment the order status is queried if an order number is stored. Only a stream error skips
     * that query, and it shows the error message instead.
     */
    @SuppressWarnings("ConstantConditions")
    private void payByAli(String orderInfo) {
        addDisposable(PayHelper.payByAliPayAsnc(this, orderInfo, true).subscribeWith(new HttpObserver<PayResult>() {
            @Override
            public void onSuccess(PayResult data) {
                if (PayHelper.isAliPaySuccess(data)) {
                    LogUtils.d("支付宝支付成功：" + data);
                    JSONObject originJson = JSON.parseObject(data.getResult());
                    if (originJson != null) {
                        String childJsonStr = originJson.getString("alipay_trade_app_pay_response");
                        AliPayRespEntity aliPayResp = JSON.parseObject(childJsonStr, AliPayRespEntity.class);
                        if (aliPayResp != null) {
                            // payType 2 here is the same Alipay value that the pay button sends to
                            // loadRecharge.
                            getPresenter().uploadPayLogRecord(aliPayResp.getApp_id(), mOrderSnString, mOrderPrice, 2, 9000);
                        }
                    }
                } else {
                    LogUtils.d("支付宝支付失败：" + data);
                }
                if (!TextUtils.isEmpty(mOrderSnString)) {
                    getPresenter().searchRecharge(mOrderSnString);
                }
            }

            @Override
            public void onFailure(String message, Throwable e) {
                showMessage(message);
            }
        }));
    }

    /**
     * Receives WeChat responses posted on the RxBus tag eventPayResponseByWx, delivered on the
     * main thread. For the payment type, errCode 0 uploads a pay log with payType 1, while -2 and
     * every other code are only logged. In each of these cases the order status is queried
     * afterwards if an order number is stored. Responses of any other type are ignored.
     */
    @Subscribe(
            tags = {
                    @Tag("eventPayResponseByWx")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onPayResponseFromWx(BaseResp msg) {
        // 5 is the WeChat pay response type
        if (msg.getType() == 5) {
            if (msg.errCode == 0) {
                LogUtils.d("微信支付成功：");
                getPresenter().uploadPayLogRecord("YOUR_WX_APP_ID", mOrderSnString, mOrderPrice, 1, 0);
            } else if (msg.errCode == -2) {
                LogUtils.d("微信支付取消：");
            } else {
                LogUtils.d("微信支付失败：");
            }
            if (!TextUtils.isEmpty(mOrderSnString)) {
                getPresenter().searchRecharge(mOrderSnString);
            }
        }
    }

}
