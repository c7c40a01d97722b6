// Stand-in for JD Kepler (com.kepler.jd): progress of opening a page in the JD app.
package com.kepler.jd.Listener;

public interface OpenAppAction {

    /**
     * @param status 3 when the JD app is not installed
     */
    void onStatus(int status, String url);
}
