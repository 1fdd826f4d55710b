// Stand-in for okhttputils' StringCallback (see the class comment).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Stand-in for okhttputils' StringCallback: a small working replacement written from this app's
 * callers. Both methods are called on the main thread; id is the one given to the builder.
 */
public abstract class StringCallback {

    /** A failed call or a non-2xx response. */
    public abstract void onError(Call call, Exception e, int id);

    /** The body of a 2xx response. */
    public abstract void onResponse(String response, int id);
}
