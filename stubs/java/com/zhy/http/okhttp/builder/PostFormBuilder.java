// Stand-in for okhttputils' PostFormBuilder: only the members this app calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<MultipartBody.Part> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        // Each file part is sent as application/octet-stream. The library guesses the part's type
        // from the file name.
        files.add(MultipartBody.Part.createFormData(name, filename,
                RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (MultipartBody.Part part : files) {
                multipart.addPart(part);
            }
            body = multipart.build();
        }
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
