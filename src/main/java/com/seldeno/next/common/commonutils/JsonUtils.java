/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.seldeno.next.common.commonutils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
        try {
            // getType keeps generic types such as List<String>; malformed JSON returns null
            // instead of throwing.
            return gson.fromJson(json, typeToken.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
