// Stand-in for JD Kepler (com.kepler.jd): outcome of the SDK's set-up.
package com.kepler.jd.Listener;

public interface AsyncInitListener {

    void onSuccess();

    void onFailure();
}
