// Stand-in for Fast Android Networking's ANRequest (the library is served by no registry here):
// only the members CLApiRequest uses. A POST request with a JSON body and headers, run on OkHttp.
package com.androidnetworking.common;

import com.androidnetworking.interfaces.StringRequestListener;

import java.util.HashMap;
import java.util.List;

public class ANRequest {

    public final String mUrl;
    public final Object mTag;
    public final String mApplicationJsonString;
    public final HashMap<String, List<String>> mHeadersMap;
    public ResponseType mResponseType;
    public StringRequestListener mStringRequestListener;

    public ANRequest(PostRequestBuilder builder) {
        mUrl = builder.mUrl;
        mTag = builder.mTag;
        mApplicationJsonString = builder.mApplicationJsonString;
        mHeadersMap = builder.mHeadersMap;
    }

    public static class PostRequestBuilder {
        public final String mUrl;
        public Object mTag;
        public String mApplicationJsonString;
        public final HashMap<String, List<String>> mHeadersMap = new HashMap<>();

        public PostRequestBuilder(String url) {
            mUrl = url;
        }
    }
}
