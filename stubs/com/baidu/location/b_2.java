// Stand-in for the Baidu location SDK's location result (the SDK is served by no registry).
package com.baidu.location;

public class b_2 {
    private final String address;

    b_2(String address) {
        this.address = address;
    }

    /** The address of this location, or null when none was asked for or set. */
    public String kJ() {
        return address;
    }
}
