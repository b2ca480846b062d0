/*
 * Sends one multipart/form-data POST and returns the response body decoded as UTF-8. Text
 * parameters are written first, then each FormFile as a part whose bytes are streamed from its
 * path, then the closing boundary; the answer is read only after the request stream is closed.
 */
package com.lanlalor.xdlight.util.upload;

import com.lanlalor.xdlight.http.config.HttpConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 表单上传：文本参数和文件一起以 multipart/form-data 提交，返回服务器应答内容
 */
public class SocketHttpRequester {
    /**
     * Also named in the Content-Type header; each part opens with "--" plus this value and the
     * body ends with it followed by "--".
     */
    private static final String BOUNDARY = "---------7d4a6d158c9";

    public static String post(String url, Map<String, String> params, List<FormFile> files) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(HttpConfig.HTTP_TIME);
        conn.setReadTimeout(HttpConfig.HTTP_TIME);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // Getting the output stream connects, after which request properties can no longer be set,
        // so all headers come first.
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (FormFile file : files) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getParameterName()
                    + "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getContentType()
                    + "\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file.getFilePath());
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            in.close();
            // This CRLF ends the file's bytes so the next delimiter starts on its own line.
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.flush();
        out.close();
        // Reading the answer throws an IOException for an error status instead of returning its
        // body.
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int len; (len = in.read(buffer)) != -1; ) {
            result.write(buffer, 0, len);
        }
        in.close();
        conn.disconnect();
        return result.toString("UTF-8");
    }
}
