// Stand-in for okhttputils' OtherRequestBuilder (see the class comment).
package com.zhy.http.okhttp.builder;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for okhttputils' OtherRequestBuilder: a small working replacement written from this
 * app's callers. A request with another method (PUT) and the given body.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;
    private RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        // A null body with PUT is refused by OkHttp's Request.Builder here, whereas okhttputils'
        // OtherRequest checks first and throws its own IllegalArgumentException.
        return builder.url(url).method(method, requestBody).build();
    }
}
