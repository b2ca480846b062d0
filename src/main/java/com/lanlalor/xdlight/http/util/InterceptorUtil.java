/*
 * Builds OkHttp interceptors that shape every request and recover from rejected sessions. One logs
 * full traffic. One rewrites each request as a URL-encoded form post, carrying the original body
 * as a single jsonStr field, and tags it with a clientType header. The token interceptor attaches
 * a session token, reads the JSON result code, and on a non-success code fetches a fresh token
 * through loginByToken and repeats the request once. The token is one static field shared by every
 * interceptor built here, so a refresh made during one call is used by all later calls.
 */
package com.lanlalor.xdlight.http.util;

import com.alibaba.fastjson.JSON;
import com.teltetra.utils.LogUtil;
import com.teltetra.utils.StringUtil;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.util.DataUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class InterceptorUtil {

    /**
     * Starts empty, so requests sent before any refresh carry an empty token header. Only the
     * login response's token header ever replaces it.
     */
    private static String token = "";

    /**
     * 构建okhttp的日志拦截器
     */
    public static HttpLoggingInterceptor LogInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        //设置日志拦截级别
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    /**
     * 构建okhttp通用配置拦截器
     */
    public static Interceptor commonInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();//原始的
                // A null body, as on a GET, yields "". The value then stays as the bare "jsonStr="
                // with nothing after it.
                String jsonObject = bodyToString(request.body());
                String jsonStr = "jsonStr=";
                if (!StringUtil.isNull(jsonObject)) {
                    HashMap<String, Object> hashMap = DataUtils.getData(jsonObject);
                    // The body text is turned into a map and serialized again as JSON. It is then
                    // URL-encoded so it can sit as the value of one form field.
                    jsonStr += StringUtil.toURLEncoded(new JSONObject(hashMap).toString());
                }
                LogUtil.d("InterceptorUtil", jsonStr);
                // The rebuilt request is always a POST with the form content type, whatever the
                // original method was. addHeader appends, so any clientType header already present
                // is kept.
                request = request.newBuilder()
                        .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), jsonStr))
                        .addHeader("clientType", "Android")
                        .build();
                return chain.proceed(request);
            }
        };
    }


    public static void tokenInterceptor1() {
        new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();//原始的
                Request tokenRequest = request.newBuilder().addHeader("token", token).build();
                Response response = chain.proceed(tokenRequest);//添加token返回来的
                if (response.code() == 201){
                    Request loginRequest = RetrofitFactory.getInstence().API().loginByToken("123456",token).request();
                    List<String> tokenList = chain.proceed(loginRequest).headers().values("Token");//重新从服务器获取token
                    if (tokenList != null && !tokenList.isEmpty()){
                        token = tokenList.get(0);
                    }
                    return chain.proceed(request.newBuilder().header("token",token).build());
                }
                return response;
            }
        };
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static Interceptor tokenInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();//原始的
                Request tokenRequest = request.newBuilder().addHeader("token", token).build();
                Response response = chain.proceed(tokenRequest);//添加token返回来的
                ResponseBody body = response.body();
                BufferedSource source = body.source();
                // Loads the whole body into the source's buffer. Reading a clone of that buffer
                // below leaves the original unread, so the response returned unchanged can still
                // be consumed by the caller.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                Charset charset = UTF8;
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    // Uses the charset named in Content-Type, falling back to UTF-8 when the type
                    // is missing or names no charset.
                    charset = contentType.charset(UTF8);
                }
                Buffer cloneBody = buffer.clone();
                String rev = cloneBody.readString(charset);
                // 判断用户名和密码是否失效（token是否失效）：不是成功码时重新获取token
                ResultBean resultBean = null;
                try {
                    // A body that does not parse as a ResultBean, such as an empty or HTML body,
                    // is only logged. resultBean then stays null and the response passes through
                    // untouched.
                    resultBean = JSON.parseObject(rev,ResultBean.class);
                } catch (Exception e) {
                    LogUtil.e("InterceptorUtil", e.toString());
                }
                // A refresh happens only when the body carries a code and that code differs from
                // SUCCESS_CODE. A missing code, or one equal to SUCCESS_CODE, returns the first
                // response as is.
                if (resultBean != null && resultBean.getCode() != null && !resultBean.getCode().equals(ResultBean.SUCCESS_CODE)){
                    // The first response is thrown away, so it is closed before the chain is used
                    // again.
                    response.close();
                    // Only the Request built by the Retrofit call is taken, and it is sent through
                    // chain.proceed. It therefore runs the interceptors after this one, not this
                    // token logic again.
                    Request loginRequest = RetrofitFactory.getInstence().API().loginByToken("123456",token).request();
                    Response tokenResponse = chain.proceed(loginRequest);
                    // OkHttp matches header names without regard to case. If no token header comes
                    // back, the old token is kept for the retry.
                    List<String> tokenList = tokenResponse.headers().values("token");//重新从服务器获取token
                    tokenResponse.close();
                    if (tokenList != null && !tokenList.isEmpty()){
                        token = tokenList.get(0);
                    }
                    // header() replaces the token added earlier rather than adding a second one.
                    // The retry's response is returned without checking its code, so at most one
                    // refresh and one retry happen per call.
                    return chain.proceed(request.newBuilder().header("token",token).build());
                }else {
                    return response;
                }
            }
        };
    }

    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8 whatever its content type
     * says. A null body gives "".
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
