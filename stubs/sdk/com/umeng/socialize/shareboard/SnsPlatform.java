// Stand-in for Umeng share's SnsPlatform (a share board entry), written from the app's callers (ShareUtil).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
