// Stand-in for JShare (cn.jiguang.share): the screen WeChat opens to return a share result. No
// WeChat client is here to return one, so it closes at once.
package cn.jiguang.share.wechat;

import android.app.Activity;
import android.os.Bundle;

public class WeChatHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
