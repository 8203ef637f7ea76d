// Plain stand-in for the JSON helper of the activation-statistics SDK com.silence.queen, which no registry here
// serves. It does its small real work with Gson.
package com.silence.queen.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
