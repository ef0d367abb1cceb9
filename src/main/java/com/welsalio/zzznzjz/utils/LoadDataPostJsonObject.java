/*
 * Singleton that pairs a key list with string values by position into a flat JSON object, sent as
 * a UTF-8 application/json request body.
 */
package com.welsalio.zzznzjz.utils;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the JSON body of a POST request from its keys and values.
 */
public class LoadDataPostJsonObject {
    private static final LoadDataPostJsonObject instance = new LoadDataPostJsonObject();

    public static LoadDataPostJsonObject getInstance() {
        return instance;
    }

    public List<String> GetStringToList(String... keys) {
        return Arrays.asList(keys);
    }

    public RequestBody GetStringJsonObj(List<String> keys, String... values) {
        JsonObject json = new JsonObject();
        // The loop runs over the keys, so extra values are ignored and too few values throw
        // ArrayIndexOutOfBoundsException. For example, keys [a, b] with values (x, y) give
        // {"a":"x","b":"y"}.
        for (int i = 0; i < keys.size(); i++) {
            json.addProperty(keys.get(i), values[i]);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }
}
