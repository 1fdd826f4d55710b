// Stand-in for okhttputils' OkHttpRequestBuilder (see the class comment).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Stand-in for okhttputils' OkHttpRequestBuilder: a small working replacement written from this
 * app's callers. The url, headers and id every request has; build() makes the call.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected int id;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T addHeader(String key, String val) {
        headers.put(key, val);
        return self();
    }

    /** Handed back to the callback, to tell requests apart. */
    public T id(int id) {
        this.id = id;
        return self();
    }

    /** Sets the url, method and body on a builder that already holds the headers. */
    protected abstract Request buildRequest(Request.Builder builder);

    public RequestCall build() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return new RequestCall(buildRequest(builder), id);
    }
}
