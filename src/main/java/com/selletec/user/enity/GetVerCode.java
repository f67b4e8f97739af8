/*
 * Carries the reply to a verification-code request: a session id, a state code, a message, the
 * code text and a new-user marker, all held as given.
 */
package com.selletec.user.enity;

public class GetVerCode {

    /**
     * sessionId : id
     * state : 1
     * isNewUser : false
     * code : 1234
     * info : string
     */

    private String sessionId;
    private int state;
    /**
     * Held as a String although the sample shows false, so callers compare text, for example
     * "false".equals(getIsNewUser()), rather than a boolean.
     */
    private String isNewUser;
    private String code;
    private String info;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getState() {
        return state;
    }

    public String getIsNewUser() {
        return isNewUser;
    }

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
