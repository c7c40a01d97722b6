/*
 * Adapts the generic linkage layout to city entities. Construction puts a separate city adapter on
 * the left and right lists, gives each list its own grey background, and then calls initEvents.
 * The getters read the selected city or its index back from the matching adapter, and the index is
 * -1 while nothing is chosen in that list.
 */
package com.privovik.imuslim.widgets.linkage;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.privovik.imuslim.data.entities.CityEntity;
import com.privovik.imuslim.widgets.LinkageLayout;

public class CityLinkageLayout extends LinkageLayout<CityEntity> {

    /**
     * Every constructor passes down to the three-argument one, so init runs exactly once whether
     * the view is created in code or inflated from XML.
     */
    public CityLinkageLayout(Context context) {
        this(context, null);
    }

    public CityLinkageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityLinkageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLeftAdapter(new CitySelectableAdapter());
        setRightAdapter(new CitySelectableAdapter());

        getLeftRv().setBackgroundColor(Color.parseColor("#efefef"));
        getRightRv().setBackgroundColor(Color.parseColor("#e6e6e6"));

        initEvents();
    }

    @Nullable
    public CityEntity getLeftSelectedCity() {
        return (CityEntity) getLeftAdapter().getSelectedItem();
    }

    @Nullable
    public CityEntity getRightSelectedCity() {
        return (CityEntity) getRightAdapter().getSelectedItem();
    }

    public int getLeftSelectedPosition() {
        return getLeftAdapter().getSelectedPosition();
    }

    public int getRightSelectedPosition() {
        return getRightAdapter().getSelectedPosition();
    }
}
