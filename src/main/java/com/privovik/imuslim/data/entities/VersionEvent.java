/*
 * Wraps one VersionEntity so it travels as a single object. The field is package-private, so
 * classes in this package can also read or replace it without the accessors.
 */
package com.privovik.imuslim.data.entities;

@SuppressWarnings("unused")
public class VersionEvent {
    VersionEntity versionEntity;

    public VersionEvent(VersionEntity versionEntity) {
        this.versionEntity = versionEntity;
    }

    public VersionEntity getVersionEntity() {
        return versionEntity;
    }

    public void setVersionEntity(VersionEntity versionEntity) {
        this.versionEntity = versionEntity;
    }
}
