package com.privovik.imuslim.data.db.module;

import com.privovik.imuslim.data.entities.FindDotEntity;

import io.realm.annotations.RealmModule;

@RealmModule(classes = FindDotEntity.class)
public class FindDotModule {
}
