/*
 * Converts between JSON strings and objects with a default Gson, returning null instead of
 * throwing when parsing fails.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.internal.Primitives;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class DataParser {

    public static final String TAG = "DataParser";

    public static <T> T parseJson(String response, Class<T> type) {
        try {
            Object object = new GsonBuilder().create().fromJson(response, (Type) (type));
            // Primitives.wrap lets a primitive class such as int.class cast its boxed result.
            return Primitives.wrap(type).cast(object);
        } catch (Exception e) {
            new StringBuilder().append("exception123").append(e.toString()).toString();
            return null;
        }
    }

    public static String toJsonString(Object object) {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return builder.create().toJson(object);
    }
}
