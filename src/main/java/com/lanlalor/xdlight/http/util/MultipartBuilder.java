/*
 * Turns strings and files into OkHttp bodies for upload requests. Every file is labelled image/png
 * whatever its real content. Files can go out as one form-type MultipartBody, with all parts under
 * the name "aFile", or as a list of separate parts named img1, img2 and so on.
 */
package com.lanlalor.xdlight.http.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传请求体构建util
 */
public class MultipartBuilder {

    public RequestBody getReQuestBody(String value) {
        // The media type names no charset, so OkHttp encodes the text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), value);
        return body;
    }

    public MultipartBody filesToMultipartBody(List<File> files) {
        // An empty list leaves the builder with no parts, and build() then throws
        // IllegalStateException.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            //"aFile"是跟服务器约定好的
            builder.addFormDataPart("aFile", file.getName(), requestBody);
        }
        // FORM makes the body multipart/form-data instead of the builder's default
        // multipart/mixed. It must be set before build().
        builder.setType(MultipartBody.FORM);   //设置类型
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }

    public List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Names count from 1, so three files become img1, img2 and img3 in list order.
            MultipartBody.Part b = MultipartBody.Part.createFormData("img" + (i + 1), file.getName(), requestBody);
            parts.add(b);
        }
        return parts;
    }
}
