package com.syrolia.assist.util;

import com.syrolia.assist.api.MobileApiConstants;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Request id and signature of the API calls: _tid is a fresh id per request, _sign the MD5 of the
 * query joined with the API sign key.
 */
public class RequestSignUtil {

    public static String getTid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getSign(String query) {
        return md5((query == null ? "" : query) + MobileApiConstants.TEST_SIGN);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
