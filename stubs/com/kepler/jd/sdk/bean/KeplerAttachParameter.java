// Stand-in for JD Kepler (com.kepler.jd): extra parameters of an opened page (none are set).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
