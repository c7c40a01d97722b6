/*
 * Hosts the message-list screen: initViews loads LeaveMessageFragment as the root fragment into
 * the layout's container, and that fragment does all listing, deleting and navigating. The other
 * lifecycle hooks are left empty.
 */
package com.privovik.imuslim.features.main.leavemessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privovik.core.base.BaseMvpActivity;
import com.privovik.imuslim.R;
import com.privovik.imuslim.features.main.search.SearchFriendsContract;

/**
 * 我的留言列表
 *
 */
public class LeaveMessageActivity extends BaseMvpActivity<TalkBoardListContract.ViewLayer,
                TalkBoardListContract.Presenter> implements SearchFriendsContract.ViewLayer {

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        // The search-friends layout is reused because it provides the container that initViews
        // fills.
        return R.layout.activity_search_friends;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        loadRootFragment(R.id.fl_search_friends_container, LeaveMessageFragment.newInstance(), true, false);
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

    @NonNull
    @Override
    public TalkBoardListContract.Presenter createPresenter() {
        return new TalkBoardListPresenterImpl();
    }

    /**
     * Only a context is needed: the intent carries no extras, which fits the empty
     * getBundleExtras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LeaveMessageActivity.class);
        context.startActivity(starter);
    }

}
