package com.privovik.imuslim.data.observer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.privovik.core.RxBus;
import com.privovik.core.network.NoNetworkException;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.entities.BaseData;
import com.privovik.imuslim.data.push.JPushHelper;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Unwraps the response envelope: ret 200 hands data (possibly null) to onSuccess, 401 (no token or
 * an expired one) calls onLogout, and any other ret (-500 is an inactive account) goes to
 * onFailure(int, String). Network and parse errors reach onFailure(String, Throwable) with a
 * message that can be shown as is.
 */
public abstract class DataObserver<T> extends DisposableObserver<BaseData<T>> {

    private static final int CODE_SUCCESS = 200;
    private static final int CODE_LOGOUT = 401;

    @Override
    public void onNext(BaseData<T> response) {
        switch (response.getRet()) {
            case CODE_SUCCESS:
                onSuccess(response.getData());
                break;
            case CODE_LOGOUT:
                onLogout();
                break;
            default:
                onFailure(response.getRet(), response.getMsg());
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(errorMessage(e), e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String message, Throwable error);

    /**
     * A ret other than 200 and 401. By default the server's message goes on to
     * onFailure(String, Throwable).
     */
    protected void onFailure(int code, String message) {
        String text = TextUtils.isEmpty(message) ? "请求失败(" + code + ")" : message;
        onFailure(text, new IllegalStateException("ret " + code + ": " + message));
    }

    /**
     * The token is missing or has expired. If a member was logged in, the local login is ended as
     * on any logout: the cached login data and the push alias are cleared, then
     * "eventRequestLogOut" tells the screens. Without a login there is nothing to end.
     */
    protected void onLogout() {
        if (AppCache.isLogin()) {
            AppCache.clearLoginInfo();
            JPushHelper.getInstance().deleteAlias();
            RxBus.getDefault().post(Constants.EVENT_REQUEST_LOG_OUT, "");
        }
    }

    static String errorMessage(Throwable e) {
        if (e instanceof IOException && e.getCause() instanceof NoNetworkException) {
            return "网络不可用，请检查网络设置";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")，请稍后重试";
        } else if (e instanceof IOException) {
            return "网络连接失败，请稍后重试";
        } else if (e instanceof JSONException) {
            return "数据解析错误";
        }
        return "请求失败，请稍后重试";
    }
}
