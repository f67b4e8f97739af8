package com.android.volley.ext;

import java.util.Map;

/**
 * A request's url, form parameters and extra headers (e.g. a Cookie).
 */
public class RequestInfo {
    public String url;
    public Map<String, String> params;
    public Map<String, String> headers;

    public RequestInfo(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}
