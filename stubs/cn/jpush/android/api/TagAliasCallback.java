// Stand-in for JPush (cn.jpush.android): result of an alias operation.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * @param responseCode 0 when the operation succeeded
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
