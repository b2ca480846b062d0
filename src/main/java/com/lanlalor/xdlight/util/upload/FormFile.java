/*
 * Holds one file for a multipart upload: its name, path on disk and content type, with the form
 * field name fixed at "file". SocketHttpRequester reads these through the getters while writing
 * each file part.
 */
package com.lanlalor.xdlight.util.upload;

import com.lanlalor.xdlight.util.DataUtils;

/**
 * 上传的文件
 */
public class FormFile {
    /* 上传文件的名称 */
    private String fileName;
    /* 文件路径 */
    private String filePath;
    /* 请求参数名称 */
    private String parameterName = "file";
    /* 内容类型 */
    private String contentType;

    public FormFile(String fileName, String filePath, String contentType) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * 密码的MD5
     */
    public static String getMd5String(String text) {
        // Delegates to DataUtils.MD5Encoder with UTF-8 as the charset.
        return DataUtils.MD5Encoder(text, "UTF-8");
    }
}
