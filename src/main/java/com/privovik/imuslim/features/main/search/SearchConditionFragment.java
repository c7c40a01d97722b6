/*
 * Filter screen where the user picks a province and city, an age range and a sex, then confirms to
 * hand the choice back to the search list. initViews builds the three-cell sex grid, initData
 * fills the city linkage and the age picker, and initEvents wires the cell taps and the two
 * buttons. Confirm reads all three widgets into a SearchConditionEntity, posts it on RxBus under
 * the eventSearchConditionSuccess tag and pops this fragment; Cancel only pops. The presenter
 * holds no logic, so all state lives in the widgets and the sex adapter.
 */
package com.privovik.imuslim.features.main.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.core.utils.DrawableHelper;
import com.privovik.core.widgets.itemdecoration.GridSpacingItemDecoration;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.entities.CityEntity;
import com.privovik.imuslim.data.entities.SearchConditionEntity;
import com.privovik.imuslim.data.entities.SexEntity;
import com.privovik.imuslim.utils.PickerHelper;
import com.privovik.imuslim.widgets.RangeWheelPicker;
import com.privovik.imuslim.widgets.linkage.CityLinkageLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SearchConditionFragment extends BaseMvpFragment<SearchConditionContract.ViewLayer,
        SearchConditionContract.Presenter> implements SearchConditionContract.ViewLayer {

    /**
     * Two-level picker: on confirm, its left selection supplies the province name and adcode, and
     * its right selection supplies the city name and adcode.
     */
    @BindView(R.id.cll_search_condition_choose_city)
    CityLinkageLayout mCityLinkageLayout;
    @BindView(R.id.rwp_search_condition_choose_age)
    RangeWheelPicker mRangeWheelPicker;
    @BindView(R.id.rv_search_condition_choose_sex)
    RecyclerView mSexRv;
    @BindView(R.id.tv_search_condition_cancel)
    AppCompatTextView mCancelTv;
    @BindView(R.id.tv_search_condition_confirm)
    AppCompatTextView mConfirmTv;

    /**
     * Tracks which sex cell is selected; that selected position becomes the sex value sent on
     * confirm.
     */
    private SexAdapter mSexAdapter;

    /**
     * The arguments bundle is empty, and getBundleExtras reads nothing back from it.
     */
    public static SearchConditionFragment newInstance() {
        Bundle bundle = new Bundle();
        SearchConditionFragment fragment = new SearchConditionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_condition;
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        // Three columns, so the three sex options sit on one row.
        mSexRv.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL,
                false));
        mSexRv.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(10), false));
        mSexAdapter = new SexAdapter();
        mSexRv.setAdapter(mSexAdapter);

        // This order fixes the sex codes, because confirm sends the selected index: 不限 is 0, 男 is
        // 1 and 女 is 2.
        mSexAdapter.addData(new SexEntity("不限"));
        mSexAdapter.addData(new SexEntity("男"));
        mSexAdapter.addData(new SexEntity("女"));
        // Starts with index 0, the unrestricted option, selected.
        mSexAdapter.changeSelectedState(0);

        // Pressed-state backgrounds with 5dp corners; cancel takes literal color strings, while
        // confirm takes color resources resolved through the activity.
        mCancelTv.setBackground(DrawableHelper.createPressedDrawable(Color.parseColor("#D8D8D8"),
                Color.parseColor("#D6D6D6"), ConvertUtils.dp2px(5)));
        mConfirmTv.setBackground(DrawableHelper.createPressedDrawable(mActivity,
                R.color.color_text_gray_l1, R.color.color_text_gray_1, ConvertUtils.dp2px(5)));
    }

    @Override
    protected void initEvents() {
        mSexAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap moves the selection to the tapped position.
                mSexAdapter.changeSelectedState(position);
            }
        });
        singleClick(mCancelTv, o -> pop());
        singleClick(mConfirmTv, o -> {
            // Each field is read at the moment of the tap. Province and city come from the left
            // and right linkage selections, minimum and maximum age from the two picker wheels,
            // and sex from the selected cell index.
            SearchConditionEntity entity = new SearchConditionEntity();
            entity.setProvince(mCityLinkageLayout.getLeftSelectedCity().getName());
            entity.setCity(mCityLinkageLayout.getRightSelectedCity().getName());
            entity.setCityCode(mCityLinkageLayout.getRightSelectedCity().getAdcode());
            entity.setProvinceCode(mCityLinkageLayout.getLeftSelectedCity().getAdcode());
            entity.setMinAge(mRangeWheelPicker.getLeftCurrentValue());
            entity.setMaxAge(mRangeWheelPicker.getRightCurrentValue());
            entity.setSex(mSexAdapter.getSelectedPosition());
            // SearchListFragment subscribes to this exact tag string on the main thread, stores
            // the entity and reruns its search, so the tag must match on both sides.
            RxBus.getDefault().post("eventSearchConditionSuccess", entity);

            // Returns to the list fragment once the condition has been posted.
            pop();
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // PickerHelper fills these empty lists in place. Capacity 1 is only the initial size;
        // ArrayList grows as items are added.
        ArrayList<CityEntity> cityList = new ArrayList<>(1);
        ArrayList<List<CityEntity>> districtsList = new ArrayList<>(1);
        PickerHelper.initTwoLevelCitySearchList(mActivity, cityList, districtsList);
        mCityLinkageLayout.setData(cityList, districtsList);
        // Both wheels span the same bounds taken from Constants.
        mRangeWheelPicker.setLeftAndRightRange(Constants.MIN_AGE, Constants.MAX_AGE);
    }

    @Override
    protected void destroyed() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @NonNull
    @Override
    public SearchConditionContract.Presenter createPresenter() {
        // Returns a presenter with no methods; it exists only because the MVP base class requires
        // one.
        return new com.privovik.imuslim.features.main.search.SearchConditionPresenterImpl();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return super.onCreateFragmentAnimator();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }
}
