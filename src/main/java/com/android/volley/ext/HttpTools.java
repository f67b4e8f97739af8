/*
 * Builds Volley string requests for GET, form POST and multipart upload, and routes all of them
 * through send. send merges the saved cookie with the caller's headers, rewrites the host with
 * toServerUrl and queues the request. mCookie is shared across threads: post writes it on the
 * caller's thread and parseNetworkResponse updates it from Set-Cookie on a Volley worker thread.
 * Each request gets onBegin before it is queued, then either onResult or onError, then onFinish,
 * unless stop cancels it first.
 */
package com.android.volley.ext;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley based HTTP client. Callbacks (onBegin, onResult or onError, onFinish) run on the main
 * thread. The session cookie a reply sets, or a request's own Cookie header names, goes with
 * every later request.
 */
public class HttpTools {

    /**
     * One queue per instance, created in the constructor and shut down by stop.
     */
    private final RequestQueue mQueue;
    /**
     * volatile because parseNetworkResponse writes it on a Volley network thread while post and
     * send use it on the caller's thread.
     */
    private volatile String mCookie;

    public HttpTools(Context context) {
        mQueue = Volley.newRequestQueue(context);
    }

    /**
     * With the system property selletec.api set (e.g. http://127.0.0.1:8080), replaces the url's
     * scheme and host[:port] with it; unset, the url stays as written.
     */
    public static String toServerUrl(String url) {
        String api = System.getProperty("selletec.api");
        int s = url == null ? -1 : url.indexOf("://");
        // A null url, a url with no "://", or an unset or empty property leaves the url unchanged.
        if (api == null || api.isEmpty() || s < 0) {
            return url;
        }
        int p = url.indexOf('/', s + 3);
        api = api.endsWith("/") ? api.substring(0, api.length() - 1) : api;
        return p < 0 ? api : api + url.substring(p);
    }

    public void get(String url, Map<String, String> params, HttpCallback callback, int tag) {
        Uri.Builder b = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null values are skipped rather than sent as the text "null"; Uri.Builder
                // percent-encodes keys and values.
                if (e.getValue() != null) {
                    b.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        send(Request.Method.GET, b.build().toString(), null, null, null, callback, tag);
    }

    public void post(String url, Map<String, String> params, HttpCallback callback, int tag) {
        post(new RequestInfo(url, params), callback, tag);
    }

    public void post(RequestInfo info, HttpCallback callback, int tag) {
        // A fresh map without null values, because Volley's form encoding cannot encode a null
        // value.
        Map<String, String> params = new HashMap<>();
        if (info.params != null) {
            for (Map.Entry<String, String> e : info.params.entrySet()) {
                if (e.getValue() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
        // A Cookie header given here is sent on this request through extraHeaders and becomes the
        // session cookie for later ones.
        if (info.headers != null && info.headers.containsKey("Cookie")) {
            mCookie = info.headers.get("Cookie");
        }
        send(Request.Method.POST, info.url, params, null, info.headers, callback, tag);
    }

    /**
     * Multipart POST: File values go as file parts, the others as text fields.
     */
    public void upload(String url, Map<String, Object> params, HttpCallback callback, int tag) {
        // The timestamp makes it unlikely that the boundary text also appears inside a part.
        String boundary = "----HttpTools" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                Object v = e.getValue();
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
                if (v instanceof File) {
                    body.write((head + "; filename=\"" + ((File) v).getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    // The whole file is read into memory before the request is queued; a read
                    // error goes to the catch below.
                    InputStream in = new FileInputStream((File) v);
                    copy(in, body);
                    in.close();
                } else {
                    // String concatenation turns a null value into the text "null".
                    body.write((head + "\r\n\r\n" + v).getBytes("UTF-8"));
                }
                body.write("\r\n".getBytes("UTF-8"));
            }
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // No request was made, so the callbacks run directly on the calling thread, in the
            // usual order.
            callback.onBegin();
            callback.onError(e);
            callback.onFinish();
            return;
        }
        // null params makes getParams return null; the array supplies the content type and body
        // instead.
        send(Request.Method.POST, url, null, new Object[]{"multipart/form-data; boundary=" + boundary,
                body.toByteArray()}, null, callback, tag);
    }

    /**
     * @param multipart null, or {content type, body bytes} sent instead of params
     */
    private void send(int method, String url, final Map<String, String> params, final Object[] multipart,
                      Map<String, String> extraHeaders, final HttpCallback callback, final int tag) {
        // Caller headers go in after the saved cookie, so a Cookie header from the caller replaces
        // it.
        final Map<String, String> headers = new HashMap<>();
        if (mCookie != null) {
            headers.put("Cookie", mCookie);
        }
        if (extraHeaders != null) {
            headers.putAll(extraHeaders);
        }
        // The rewrite happens here, so GET, POST and upload urls all change the same way.
        Request<String> request = new Request<String>(method, toServerUrl(url), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
                callback.onFinish();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                return multipart == null ? super.getBodyContentType() : (String) multipart[0];
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return multipart == null ? super.getBody() : (byte[]) multipart[1];
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The part before the first semicolon is kept, e.g. SID=abc from "SID=abc;
                // Path=/"; the attributes are dropped.
                String cookie = response.headers.get("Set-Cookie");
                if (cookie != null) {
                    mCookie = cookie.contains(";") ? cookie.substring(0, cookie.indexOf(';')) : cookie;
                }
                try {
                    // The body is decoded as UTF-8 whatever charset the response declares; the
                    // cache entry is null because caching is off.
                    return Response.success(new String(response.data, "UTF-8"), null);
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new VolleyError(e));
                }
            }

            @Override
            protected void deliverResponse(String result) {
                callback.onResult(result, tag);
                callback.onFinish();
            }
        };
        request.setShouldCache(false);
        // No retry: a repeated POST could place an order twice.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        // onBegin runs on the caller's thread before the request enters the queue.
        callback.onBegin();
        mQueue.add(request);
    }

    /**
     * Cancels the requests not yet answered (their callbacks never run) and stops the queue.
     */
    public void stop() {
        // Cancelling before stop means responses already on their way are dropped instead of
        // delivered.
        mQueue.cancelAll(request -> true);
        mQueue.stop();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
