/*
 * Host activity for the friend search flow. It inflates a container layout and loads
 * SearchListFragment as its root fragment, and SearchConditionFragment is later pushed on top from
 * that fragment. Its lifecycle hooks and presenter hold no logic.
 */
package com.privovik.imuslim.features.main.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privovik.core.base.BaseMvpActivity;
import com.privovik.imuslim.R;

public class SearchFriendsActivity extends BaseMvpActivity<SearchFriendsContract.ViewLayer,
        SearchFriendsContract.Presenter> implements SearchFriendsContract.ViewLayer {

    public static void start(Context context) {
        // Starts the activity without extras, which matches getBundleExtras reading nothing.
        context.startActivity(new Intent(context, SearchFriendsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_friends;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The list fragment is the root, so the condition screen it starts stacks inside this same
        // container.
        loadRootFragment(R.id.fl_search_friends_container, SearchListFragment.newInstance());
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void destroyed() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @NonNull
    @Override
    public SearchFriendsContract.Presenter createPresenter() {
        return new SearchFriendsPresenterImpl();
    }
}
