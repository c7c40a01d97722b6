/*
 * Wraps one boolean, isTokenOut, which is set at construction and can be replaced later through
 * the setter.
 */
package com.privovik.imuslim.data.entities;

@SuppressWarnings("unused")
public class TokenEvent {
    private boolean isTokenOut;

    public TokenEvent(boolean isTokenOut) {
        this.isTokenOut = isTokenOut;
    }

    public boolean isTokenOut() {
        return isTokenOut;
    }

    public void setTokenOut(boolean tokenOut) {
        isTokenOut = tokenOut;
    }
}
