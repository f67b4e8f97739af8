/*
 * Opens the private "zalvavik_user" preferences and keeps them in a static field, so all instances
 * share the handle that the most recent constructor set.
 */
package com.selletec.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedConfig {
    Context context;
    private static SharedPreferences shared;

    public SharedConfig(Context context) {
        this.context = context;
        shared = context.getSharedPreferences("zalvavik_user", Context.MODE_PRIVATE);


    }

    public SharedPreferences getConfig() {
        return shared;
    }

    public void ClearConfig() {
        // commit writes the cleared file synchronously before returning.
        shared.edit().clear().commit();
    }

}
