/*
 * Shows the page before recharging: a header with the user's avatar, nickname, membership tier and
 * expiry date, above a list of membership text items, and a button that opens RechargeActivity.
 * initViews builds the list and adds the header, which is inflated once. initData asks the
 * presenter to fetch the text list in the background and fills the header from values the
 * presenter returns at once. The list arrives through getVipAllTextSuccess, and a recharge-success
 * bus event refills the header and shows the returned alert.
 */
package com.privovik.imuslim.features.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.core.widgets.itemdecoration.SpacingItemDecoration;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.SearchRechargeEntity;
import com.privovik.imuslim.data.entities.VipTextEntity;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

public class PreRechargeActivity extends BaseMvpActivity<PreRechargeContract.ViewLayer, PreRechargeContract.Presenter>
        implements PreRechargeContract.ViewLayer {

    @BindView(R.id.tb_pre_recharge)
    TitleBar mTitleBar;
    @BindView(R.id.rv_pre_recharge_list)
    RecyclerView mVipTextRv;
    @BindView(R.id.btn_pre_recharge_go)
    AppCompatButton mGoBtn;

    /**
     * Header views are inflated by initHeaderView rather than bound, because they sit in the
     * adapter header; loadUserInfo and handleVipType write into them, so they must be set before
     * either runs.
     */
    private View mHeaderView;
    private AppCompatImageView mCrownIv;
    private CircleImageView mAvatarIv;
    private AppCompatImageView mVipTypeBgIv;
    private AppCompatTextView mVipTypeTv;
    private AppCompatTextView mNicknameTv;
    private AppCompatTextView mVipExpTimeTv;

    private PreRechargeAdapter mAdapter;

    /**
     * Starts the page with no extras, which matches getBundleExtras reading nothing.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, PreRechargeActivity.class);
        ctx.startActivity(intent);
    }

    @NonNull
    @Override
    public PreRechargeContract.Presenter createPresenter() {
        return new PreRechargePresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_recharge;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mVipTextRv.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 10dp gap between list items, converted to pixels for the screen density.
        mVipTextRv.addItemDecoration(new SpacingItemDecoration(ConvertUtils.dp2px(10), 1));
        mAdapter = new PreRechargeAdapter();
        mVipTextRv.setAdapter(mAdapter);
        // 初始化头布局
        if (mHeaderView == null) {
            initHeaderView();
        }
        mAdapter.addHeaderView(mHeaderView);
    }

    @Override
    protected void initEvents() {
        // The title bar's left text closes the page. The go button opens RechargeActivity whatever
        // the membership state; only its label changes.
        singleClick(mTitleBar.getLeftTv(), aVoid -> finish());

        // 充值
        singleClick(mGoBtn, aVoid -> RechargeActivity.start(PreRechargeActivity.this));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The text list request finishes later in getVipAllTextSuccess or getVipAllTextFail, while
        // loadUserInfo fills the header right away from stored values.
        getPresenter().getVipAllText();
        loadUserInfo();
    }

    @Override
    protected void destroyed() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getVipAllTextSuccess(List<VipTextEntity> data) {
        // Replaces the list items; the header added in initViews stays above them.
        mAdapter.setNewData(data);
    }

    /**
     * The presenter has already shown the failure message through showMessage before calling this,
     * so nothing more is done here.
     */
    @Override
    public void getVipAllTextFail() {
    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    /**
     * Refills the whole header and the button label, so the same call serves first display and the
     * refresh after a payment.
     */
    private void loadUserInfo() {
        handleVipType();
        LoginEntity loginEntity = getPresenter().getUserInfo();
        if (loginEntity != null) {
            mNicknameTv.setText(loginEntity.getUsername());
            ImageLoader.getInstance().loadImage(loginEntity.getPortraitSmall(), R.drawable.default_header_man, mAvatarIv);
        }
        // The stored expiry is in seconds and is multiplied by 1000 into milliseconds before
        // formatting, e.g. 1700000000 becomes 1700000000000. Any value above zero counts as an
        // existing membership: the text reads "到期日期：" (expiry date) plus the date, and the button
        // reads "续费" (renew). Zero or less shows "无" (none) and "开通" (open).
        long vipExpTime = getPresenter().getVipExpTime();
        if (vipExpTime > 0) {
            mVipExpTimeTv.setText(String.format(Locale.getDefault(), "到期日期：%s", TimeUtils.millis2String(vipExpTime * 1000)));
            mGoBtn.setText("续费");
        } else {
            mVipExpTimeTv.setText("到期日期：无");
            mGoBtn.setText("开通");
        }
    }

    private void initHeaderView() {
        // Inflated without a parent view; initViews attaches it to the adapter as a header.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_pre_recharge_header, null);
        mCrownIv = mHeaderView.findViewById(R.id.iv_vip_crown);
        mAvatarIv = mHeaderView.findViewById(R.id.civ_avatar);
        mVipTypeBgIv = mHeaderView.findViewById(R.id.iv_vip_type_bg);
        mVipTypeTv = mHeaderView.findViewById(R.id.tv_vip_type);
        mNicknameTv = mHeaderView.findViewById(R.id.tv_nickName);
        mVipExpTimeTv = mHeaderView.findViewById(R.id.tv_vip_exp_time);
    }

    private void handleVipType() {
        // Tiers 1, 2 and 3 each set their own crown, avatar border colour, label and background.
        // Any other value falls to the plain style.
        switch (getPresenter().getVipType()) {
            // 月会员
            case 1:
                toggleVipIcon(true);
                mCrownIv.setImageResource(R.drawable.vip_kin_enable_month);
                mAvatarIv.setBorderColor(getResColor(R.color.color_vip_month));
                mVipTypeTv.setText(R.string.vip_card_of_month);
                mVipTypeBgIv.setImageResource(R.drawable.month_vip);
                break;

            // 季度会员
            case 2:
                toggleVipIcon(true);
                mCrownIv.setImageResource(R.drawable.vip_kin_enable_quarter);
                mAvatarIv.setBorderColor(getResColor(R.color.color_vip_quarter));
                mVipTypeTv.setText(R.string.vip_card_of_season);
                mVipTypeBgIv.setImageResource(R.drawable.quarter_vip);
                break;

            // 年会员
            case 3:
                toggleVipIcon(true);
                mCrownIv.setImageResource(R.drawable.vip_kin_enable_year);
                mAvatarIv.setBorderColor(getResColor(R.color.color_vip_year));
                mVipTypeTv.setText(R.string.vip_card_of_year);
                mVipTypeBgIv.setImageResource(R.drawable.year_vip);
                break;

            default:
                // The default branch still shows the label and background through
                // toggleVipIcon(true), then hides just the crown, so the normal card appears
                // without a crown.
                toggleVipIcon(true);
                mCrownIv.setVisibility(View.GONE);
                mAvatarIv.setBorderColor(getResColor(R.color.color_white));
                mVipTypeTv.setText(R.string.vip_card_of_normal);
                mVipTypeBgIv.setImageResource(R.drawable.normal_vip);
                break;
        }
    }

    /**
     * 刷新VipIcon显示
     */
    private void toggleVipIcon(boolean isVip) {
        // Label, background and crown are shown or hidden together; every branch of handleVipType
        // passes true.
        mVipTypeTv.setVisibility(isVip ? View.VISIBLE : View.GONE);
        mVipTypeBgIv.setVisibility(isVip ? View.VISIBLE : View.GONE);
        mCrownIv.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }

    /**
     * 支付成功，刷新页面
     */
    @Subscribe(tags = {
            @Tag("eventVipRechargeSuccess")
    }, thread = EventThread.MAIN_THREAD)
    public void onVipPaySuccess(SearchRechargeEntity entity) {
        // Refreshes the header and button first, so the new tier and expiry are already shown
        // behind the dialog, then shows the alert text from the payment result with a confirm
        // button.
        loadUserInfo();

        ConfirmDialog.newInstance()
                .setMessage(entity.getAlert())
                .setPositiveText("确定")
                .show(getSupportFragmentManager());
    }
}
