// Stand-in for the Baidu SDK class, written from the app's callers.
package com.baidu.location;

public class Address {
    public final String address;
    public final String city;

    Address(String address, String city) {
        this.address = address;
        this.city = city;
    }
}
