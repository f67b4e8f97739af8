/*
 * Exposes one custom permission name as a string constant.
 */
package com.selletec.user;

public final class Manifest {

    public static final class permission {

        public static final String user = "getui.permission.GetuiService.com.selletec.user";
    }
    
}
