/*
 * Serializable pair of int settings, contact_is_show and dynamics_is_show_follow, with plain
 * accessors.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class PrivacyDataNetEntity implements Serializable {

    /**
     * Both stay raw ints with a default of 0, and no helper here turns them into booleans.
     */
    private int contact_is_show;
    private int dynamics_is_show_follow;

    public int getContact_is_show() {
        return contact_is_show;
    }

    public void setContact_is_show(int contact_is_show) {
        this.contact_is_show = contact_is_show;
    }

    public int getDynamics_is_show_follow() {
        return dynamics_is_show_follow;
    }

    public void setDynamics_is_show_follow(int dynamics_is_show_follow) {
        this.dynamics_is_show_follow = dynamics_is_show_follow;
    }
}
