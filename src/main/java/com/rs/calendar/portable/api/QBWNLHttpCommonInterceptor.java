/*
 * Appends each headMap entry as a header to every request via QBWNLRequestHeaderHelper, sends it
 * down the chain, reads the whole response body into a string and returns a copy of the response
 * built around that string. A body that fails to parse as JSON is only printed, never thrown.
 */
package com.rs.calendar.portable.api;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 通用请求拦截器
 */
public class QBWNLHttpCommonInterceptor implements Interceptor {

    public Map<String, Object> headMap = null;
    public static String TAG = "okhttp";

    public QBWNLHttpCommonInterceptor(Map<String, Object> headMap) {
        this.headMap = headMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取请求并修改，可增加请求头，参数
        Request request = chain.request();
        Request.Builder reqBuilder = QBWNLRequestHeaderHelper.getCommonHeaders(request, headMap);
        request = reqBuilder.build();
        // Stays empty when the body is null, so the returned response then carries an empty body.
        String respString="";
        Response response = chain.proceed(request);
        if(response!=null){
            ResponseBody body = response.body();
            if(body!=null){
                respString=body.string();
                try {
                    // The parsed object is discarded, so bodies that are not JSON still pass
                    // through unchanged.
                    new JSONObject(respString);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }

        // the original body has been consumed, so hand back a copy built from the read string
        return response.newBuilder().
                body(ResponseBody.create(null, respString))
                .build();
    }

}
