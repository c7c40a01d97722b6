/*
 * Runs a high-accuracy AMap location request when the screen starts, shows the fix or its error
 * text, and lets the user name the place before posting the choice and closing. initData starts
 * the client with onLocation as its callback; onLocation stores the coordinates that confirm needs
 * later. confirm checks for a fix and a non-blank name, then choose hides the keyboard, posts the
 * event and finishes. destroyed stops and releases the client.
 */
package com.privovik.imuslim.features.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.entities.LocationEvent;
import com.privovik.imuslim.utils.LocationHelper;

/**
 * 选择发布位置：当前定位 + 位置名称。The choice goes back on "eventLocationChanged"; the hide row
 * sends a null location, which clears it.
 */
public class MainLocationActivity extends BaseActivity {

    @BindView(R.id.tb_location)
    TitleBar mTitleBar;
    @BindView(R.id.tv_location_current)
    TextView mCurrentTv;
    @BindView(R.id.et_location_title)
    EditText mTitleEt;
    @BindView(R.id.tv_location_hide)
    TextView mHideTv;

    /**
     * Kept so destroyed can stop and release it; null once released.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Null until a fix arrives.
     */
    private Double mLatitude;
    private Double mLongitude;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainLocationActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_location;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initEvents() {
        // The left title button leaves without posting anything, so the previous choice stays as
        // it was.
        singleClick(mTitleBar.getLeftTv(), o -> finish());
        singleClick(mTitleBar.getRightTv(), o -> confirm());
        // The hide row skips both checks in confirm and posts a null place.
        singleClick(mHideTv, o -> choose(null));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The client is kept in a field so destroyed can stop and release it later.
        mLocationClient = LocationHelper.init(this, this::onLocation);
        LocationHelper.startLocation(mLocationClient,
                LocationHelper.initOptions(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy));
    }

    @Override
    protected void destroyed() {
        // Skips a client that was never created; setting it to null makes a second call do
        // nothing.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    private void onLocation(AMapLocation location) {
        // A result that arrives after the screen was closed finds the views unbound.
        if (mCurrentTv == null) {
            return;
        }
        // A nonzero error code means no fix: the error text is shown and the stored coordinates
        // are left untouched, so a fix from an earlier callback still counts for confirm.
        if (location.getErrorCode() != 0) {
            mCurrentTv.setText(location.getErrorInfo());
            return;
        }
        // Both coordinates are set together, so checking mLatitude alone in confirm is enough.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        // Without an address the raw pair is shown, for example latitude 39.9 and longitude 116.4
        // give "39.9,116.4".
        mCurrentTv.setText(TextUtils.isEmpty(location.getAddress())
                ? mLatitude + "," + mLongitude : location.getAddress());
        // The address is offered as the name until the user writes one.
        if (TextUtils.isEmpty(mTitleEt.getText()) && !TextUtils.isEmpty(location.getAddress())) {
            mTitleEt.setText(location.getAddress());
        }
    }

    private void confirm() {
        // Until the first successful fix confirm refuses; the user can still hide the place or go
        // back.
        if (mLatitude == null) {
            toastShort("未获取到当前位置");
            return;
        }
        // Trimmed, so a name of only spaces is rejected like an empty one.
        final String title = mTitleEt.getText() == null ? "" : mTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            toastShort("请填写位置名称");
            return;
        }
        // The name is the trimmed text; the coordinates come from the latest successful fix.
        choose(new LocationInfo(title, mLatitude, mLongitude));
    }

    private void choose(LocationInfo locationInfo) {
        // Runs on both the confirm and the hide paths, before the screen closes.
        hideSoftInput(mTitleEt);
        // Posted before finish; on the hide path the null place is still wrapped in a
        // LocationEvent.
        RxBus.getDefault().post(Constants.EVENT_LOCATION_CHANGED, new LocationEvent(locationInfo));
        finish();
    }
}
