// Stand-in for the Getui push SDK's PushManager, written from the app's callers (PushUtil): setTag checks the rules PushUtil names.
package com.igexin.sdk;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Set;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private long lastSetTag;
    private Context lastApp; // each app starts its clock again: its first call is never too fast

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** 0 success, 20001 over 200 tags, 20002 under 1 s since the last call, 20003 duplicate, 20006 empty. */
    public synchronized int setTag(Context context, Tag[] tags) {
        long now = SystemClock.elapsedRealtime();
        boolean tooFast = context.getApplicationContext() == lastApp && now - lastSetTag < 1000;
        lastSetTag = now;
        lastApp = context.getApplicationContext();
        if (tooFast) {
            return 20002;
        }
        if (tags == null || tags.length == 0) {
            return 20006;
        }
        if (tags.length > 200) {
            return 20001;
        }
        Set<String> names = new HashSet<String>();
        for (Tag tag : tags) {
            if (tag == null || tag.getName() == null || tag.getName().trim().isEmpty()) {
                return 20006;
            }
            if (!names.add(tag.getName())) {
                return 20003;
            }
        }
        return 0;
    }
}
