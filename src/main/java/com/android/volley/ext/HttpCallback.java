/*
 * Declares six callbacks a request caller implements: begin, string result with integer tag,
 * error, progress counts, finish and cancellation.
 */
package com.android.volley.ext;

public interface HttpCallback {
    public void onBegin();
    public void onResult(String result,int tag);
    public void onError(Exception e);
    public void onLoading(long count, long current);
    public void onFinish();
    public void onCancelled();
}
