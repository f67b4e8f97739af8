// Stand-in for the old WeChat SDK's BaseReq, written from the app's callers (WXPayEntryActivity, AbstractPayActivity).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
