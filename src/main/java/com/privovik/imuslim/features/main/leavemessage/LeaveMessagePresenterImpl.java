/*
 * Links the message screen to the home repository. Each request is subscribed with a DataObserver,
 * its disposable is handed to the base presenter, and the result goes to the view only while a
 * view is attached. A failure shows the message first and then calls the matching fail callback.
 */
package com.privovik.imuslim.features.main.leavemessage;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.TalkEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

/**
 * 留言
 *
 */
public class LeaveMessagePresenterImpl extends BasePresenter<LeaveMessageContract.ViewLayer>
        implements LeaveMessageContract.Presenter {

    private HomeRepository mHomeRepository;

    public LeaveMessagePresenterImpl() {
        // One repository instance serves both requests for as long as the presenter lives.
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public void getMyTalkList() {
        // The list stream is subscribed as the repository returns it, while deleteMessage first
        // composes RxHelper.ioMain.
        addDisposable(mHomeRepository.getMyTalkList()
                .subscribeWith(new DataObserver<List<TalkEntity>>() {
                    @Override
                    public void onSuccess(List<TalkEntity> data) {
                        ifViewAttached(viewLayer -> viewLayer.getMyTalkListSuccess(data));
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            // The message is shown before the fail callback, which the fragment
                            // leaves empty for the list.
                            viewLayer.showMessage(message);
                            viewLayer.getMyTalkListFail();
                        });
                    }
                }));
    }

    @Override
    public void deleteMessage(String talkId) {
        addDisposable(mHomeRepository.deleteMessage(talkId)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ifViewAttached(viewLayer -> viewLayer.deleteMessageSuccess());
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            // Shows the failure message, then lets the fragment show its own
                            // delete-failed toast.
                            viewLayer.showMessage(message);
                            viewLayer.deleteMessageFail();
                        });
                    }
                }));
    }

}
