/*
 * Applies a fixed set of query parameters and header lines to every outgoing OkHttp request. The
 * Builder fills a private interceptor's header builder and parameter map, and build returns that
 * same instance, so Builder calls made after build still change the interceptor in use. intercept
 * copies the request, appends each parameter to the URL in insertion order, sets each header, and
 * passes the new request down the chain.
 */
package com.syrolia.assist.api;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common header lines and query parameters, collected once by the Builder, to every
 * request.
 */
public class MobileBasicParamsInterceptor implements Interceptor {

    private final Headers.Builder headerLines = new Headers.Builder();
    private final Map<String, String> queryParams = new LinkedHashMap<>();

    private MobileBasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl.Builder url = original.url().newBuilder();
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            // addQueryParameter appends, so a name the request already carries appears twice in
            // the URL.
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder request = original.newBuilder().url(url.build());
        Headers headers = headerLines.build();
        for (int i = 0; i < headers.size(); i++) {
            // header replaces any value of the same name, so a common header overrides one set by
            // the caller. If the builder holds a name twice, the last line wins.
            request.header(headers.name(i), headers.value(i));
        }
        return chain.proceed(request.build());
    }

    public static class Builder {
        private final MobileBasicParamsInterceptor interceptor = new MobileBasicParamsInterceptor();

        /** A line in the form "Name:value". */
        public Builder addHeaderLine(String headerLine) {
            // Headers.Builder.add throws IllegalArgumentException for a line without a colon.
            interceptor.headerLines.add(headerLine);
            return this;
        }

        public Builder addQueryParam(String key, String value) {
            // A null value is stored as "", giving key= in the URL. A repeated key replaces the
            // earlier value but keeps its first position.
            interceptor.queryParams.put(key, value == null ? "" : value);
            return this;
        }

        public MobileBasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
