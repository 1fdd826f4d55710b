// Stand-in for okhttputils' PostFormBuilder (see the class comment).
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for okhttputils' PostFormBuilder: a small working replacement written from this app's
 * callers. A POST of the params as a url-encoded form or, once a file is added, as multipart
 * form data with the files as parts.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    private static class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }

    /** Adds these params (a null map adds none). */
    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            // Params given over several calls are merged here, with later keys winning;
            // okhttputils' params(Map) replaces the builder's map instead.
            this.params.putAll(params);
        }
        return this;
    }

    /** Adds a file part named key, sent with the given file name. */
    public PostFormBuilder addFile(String key, String filename, File file) {
        files.add(new FileInput(key, filename, file));
        return this;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (FileInput input : files) {
                String type = URLConnection.getFileNameMap().getContentTypeFor(input.filename);
                multipart.addFormDataPart(input.key, input.filename, RequestBody.create(
                        MediaType.parse(type != null ? type : "application/octet-stream"), input.file));
            }
            // The body is sent as it is, whereas okhttputils wraps it to report upload progress to
            // the callback.
            body = multipart.build();
        }
        return builder.url(url).post(body).build();
    }
}
