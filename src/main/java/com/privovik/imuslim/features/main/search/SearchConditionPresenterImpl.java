/*
 * Presenter for the condition screen; it adds no behaviour beyond BasePresenter.
 */
package com.privovik.imuslim.features.main.search;

import com.privovik.core.base.BasePresenter;

public class SearchConditionPresenterImpl extends BasePresenter<SearchConditionContract.ViewLayer> implements
        SearchConditionContract.Presenter {
}
