package com.lanlalor.xdlight.util.upload;

import com.lanlalor.xdlight.util.DataUtils;

/**
 * 上传的文件
 */
public class FormFile {
    private String fileName;
    private String filePath;
    private String contentType;

    public FormFile(String fileName, String filePath, String contentType) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.contentType = contentType;
    }

    /**
     * 密码的MD5
     */
    public static String getMd5String(String text) {
        return DataUtils.MD5Encoder(text, "UTF-8");
    }
}
