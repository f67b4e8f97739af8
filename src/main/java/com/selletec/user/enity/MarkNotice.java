/*
 * Holds one boolean isMark flag, which stays false until setIsMark changes it.
 */
package com.selletec.user.enity;

public class MarkNotice {

    private  final  static  String TAG="MarkNotice";

    boolean isMark;

    public boolean isMark() {
        return isMark;
    }

    public void setIsMark(boolean isMark) {
        this.isMark = isMark;
    }
}
