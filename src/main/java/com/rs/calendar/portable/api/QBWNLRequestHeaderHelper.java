package com.rs.calendar.portable.api;

import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

/**
 * 请求头设置
 *
 */
public class QBWNLRequestHeaderHelper {

    public static Request.Builder getCommonHeaders(Request request, Map<String, Object> headMap){
        if(request==null){
            return null;
        }
        Request.Builder commonHeader=new Request.Builder(request);

        if(headMap!=null&&headMap.size()>0){
            for (String key : headMap.keySet()){
                // addHeader appends, so a name already on the request is sent twice; a null value
                // throws NullPointerException.
                commonHeader.addHeader(key, Objects.requireNonNull(headMap.get(key)).toString());
            }
        }
        commonHeader.method(request.method(),request.body());

        return commonHeader;
    }

}
