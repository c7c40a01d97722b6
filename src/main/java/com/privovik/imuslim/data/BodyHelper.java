/*
 * Builds request bodies for server calls: parameter maps are serialized with fastjson and wrapped
 * in an OkHttp RequestBody with the application/json media type. Helpers create small maps and
 * lists to fill, a key/value map for edit requests, and JSON array strings of upload results.
 */
package com.privovik.imuslim.data;

import com.alibaba.fastjson.JSON;
import com.privovik.imuslim.data.entities.UploadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description 服务端请求需要的 RequestBody 帮助类
 */
public class BodyHelper {

    public static final String TYPE_JSON = "application/json";

    private BodyHelper() {
    }

    /**
     * 创建 RequestBody
     *
     * @param bodyMap Map 请求参数
     * @return RequestBody
     */
    public static RequestBody create(Map<String, Object> bodyMap) {
        // The whole map becomes one JSON object, so a map made by createEditMap is sent as an
        // object with "key" and "value" members.
        return RequestBody.create(MediaType.get(TYPE_JSON), JSON.toJSONString(bodyMap));
    }

    /**
     * 创建存请求参数的 Map
     *
     * @return Map
     */
    public static Map<String, Object> createMap() {
        // The initial capacity is 1; HashMap grows as parameters are added.
        return new HashMap<>(1);
    }

    /**
     * 创建编辑需要的 Map
     */
    public static Map<String, Object> createEditMap(String key, Object value) {
        final Map<String, Object> map = createMap();
        map.put("key", key);
        map.put("value", value);
        return map;
    }

    /**
     * 创建存请求参数的 List
     *
     * @return List 默认初始容量 1
     */
    public static List<Object> createList() {
        return new ArrayList<>(1);
    }

    /**
     * 创建泛型数组
     */
    public static <T> List<T> createListFromType() {
        return new ArrayList<>(1);
    }

    /**
     * 创建头像参数
     */
    public static String getUploadPortraitJsonStr(UploadResult portraitResult) {
        // A null result gives an empty list, so the string is "[]". A single result gives a
        // one-element JSON array.
        final List<UploadResult> portrait = createListFromType();
        if (portraitResult != null) {
            portrait.add(portraitResult);
        }
        return JSON.toJSONString(portrait);
    }

    /**
     * 创建相册列表参数
     */
    public static String getUploadPortraitJsonStr(List<UploadResult> albumResultList) {
        // A null list also serializes as "[]" rather than "null".
        if (albumResultList != null) {
            return JSON.toJSONString(albumResultList);
        }
        return JSON.toJSONString(createListFromType());
    }
}
