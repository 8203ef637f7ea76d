package com.seldeno.next.common.commonutils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson conversions.
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }
}
