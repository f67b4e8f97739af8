// Stand-in for Umeng share's WeChat callback screen, written from the app's callers (WXEntryActivity): a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
