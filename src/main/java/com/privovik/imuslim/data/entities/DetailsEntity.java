package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class DetailsEntity implements Serializable {
    private DetailsInfoEntity details;
    private ContactEntity contact;
    private int contact_is_show;

    public ContactEntity getContact() {
        return contact;
    }

    public void setContact(ContactEntity contact) {
        this.contact = contact;
    }

    public DetailsInfoEntity getDetails() {
        return details;
    }

    public void setDetails(DetailsInfoEntity details) {
        this.details = details;
    }

    public int getContact_is_show() {
        return contact_is_show;
    }

    public void setContact_is_show(int contact_is_show) {
        this.contact_is_show = contact_is_show;
    }

    public boolean isShowContact() {
        return contact_is_show == 1;
    }
}
