/*
 * Turns an HttpTypeBean into one asynchronous OkHttpUtils call and routes its outcome to an
 * IRequestResultListener. quest first flattens the params into strings, then picks a builder by
 * request type, adds the token header, and executes with the caller's tag as the request id. That
 * id comes back unchanged in either callback, so one listener can tell several requests apart.
 * getFileNameWithSuffix names each uploaded part after its file.
 */
package com.cyvenix.car.utils.net;

import android.text.TextUtils;

import com.cyvenix.car.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends an HttpTypeBean through OkHttpUtils. GET sends the params as the query, POST as a form
 * unless a JSON body is set, PUT sends the JSON body or else the params as a form, and FILE is a
 * multipart POST. The login token goes in the "token" header when there is one. The answer or the
 * error comes back on the main thread with the request's tag.
 */
public class MyHttpUtils {
    /**
     * Content type for every JSON body, whether posted or put.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns before the answer arrives; the listener is called later from the OkHttpUtils
     * callback.
     */
    public static void quest(HttpTypeBean bean, int tag, final IRequestResultListener listener) {
        // Values go out with String.valueOf. Null values are left out, as Gson leaves them out of
        // a JSON body.
        Map<String, String> params = new HashMap<>();
        // A null params map leaves params empty, so every branch below can use it without a null
        // check.
        if (bean.getParams() != null) {
            for (Map.Entry<String, ?> entry : bean.getParams().entrySet()) {
                if (entry.getValue() != null) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        OkHttpRequestBuilder<?> builder;
        switch (bean.getType()) {
            case GET:
                builder = OkHttpUtils.get().params(params);
                break;
            case PUT:
                RequestBody body;
                // A JSON body wins over params; with both set, params are not sent.
                if (bean.getMediaJson() != null) {
                    body = RequestBody.create(JSON, bean.getMediaJson());
                } else {
                    // Otherwise params go as a url-encoded form; an empty map gives an empty form
                    // body.
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                    body = form.build();
                }
                builder = OkHttpUtils.put().requestBody(body);
                break;
            case FILE:
                // Params go as text parts of the same multipart body, next to the files.
                PostFormBuilder post = OkHttpUtils.post().params(params);
                // A single file and a list of files may both be set; all of them are added.
                if (bean.getSinglePath() != null) {
                    // The part's file name is the last path segment of the local path.
                    post.addFile(bean.getFileKey(), getFileNameWithSuffix(bean.getSinglePath()), new File(bean.getSinglePath()));
                }
                if (bean.getAllPaths() != null) {
                    // Path i is paired with key i, so fileKeys must be at least as long as
                    // allPaths.
                    for (int i = 0; i < bean.getAllPaths().size(); i++) {
                        String path = bean.getAllPaths().get(i);
                        post.addFile(bean.getFileKeys().get(i), getFileNameWithSuffix(path), new File(path));
                    }
                }
                builder = post;
                break;
            default:
                // POST: a JSON body goes as a raw string, otherwise params as a form; as with PUT,
                // a set JSON body means params are not sent.
                if (bean.getMediaJson() != null) {
                    builder = OkHttpUtils.postString().content(bean.getMediaJson()).mediaType(JSON);
                } else {
                    builder = OkHttpUtils.post().params(params);
                }
                break;
        }
        // Read on every request, so a login or logout takes effect for the next call; an empty or
        // null token sends no header.
        if (!TextUtils.isEmpty(MyApplication.platformToken)) {
            builder.addHeader("token", MyApplication.platformToken);
        }
        // tag becomes the OkHttpUtils id, which both callbacks hand back as id.
        builder.url(bean.getUrl()).id(tag).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the exception's message is passed on, and it can be null.
                listener.onError(e.getMessage(), id);
            }

            @Override
            public void onResponse(String response, int id) {
                // The body arrives as a string; parsing it is left to the listener.
                listener.onSuccess(response, id);
            }
        });
    }

    /**
     * The last segment of the path, e.g. "a.jpg" for "/sdcard/a.jpg".
     */
    public static String getFileNameWithSuffix(String path) {
        // With no '/' lastIndexOf gives -1, so the whole path is returned: "a.jpg" stays "a.jpg".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Receives the outcome of quest; tag is the value that was given to quest.
     */
    public interface IRequestResultListener {
        void onSuccess(String result, int tag);

        void onError(String error, int tag);
    }
}
