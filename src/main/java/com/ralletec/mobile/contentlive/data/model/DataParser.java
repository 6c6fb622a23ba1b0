package com.ralletec.mobile.contentlive.data.model;

import b.g.d.d0.t;
import b.g.d.l_2;

import java.lang.reflect.Type;

public class DataParser {

    public static final String TAG = "DataParser";

    /**
     * Any failure while parsing or casting returns null, so callers must handle null as well as
     * malformed input.
     */
    public static <T> T parseJson(String response, Class<T> type) {
        try {
            Object object = new l_2().a().a(response, (Type) (type));
            return t.a(type).cast(object);
        } catch (Exception e) {
            new StringBuilder().append("exception123").append(e.toString()).toString();
            return null;
        }
    }

    public static String toJsonString(Object object) {
        l_2 builder = new l_2();
        builder.m = false;
        return builder.a().a(object);
    }
}
