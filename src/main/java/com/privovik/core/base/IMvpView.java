package com.privovik.core.base;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * View side of most screens' contracts: the loading state and a message for the user.
 */
public interface IMvpView extends MvpView {

    void showLoading();

    void hideLoading();

    void showMessage(String msg);
}
