// Stand-in for the Getui push SDK's Tag, written from the app's callers (PushUtil).
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
