// Stand-in for the device SDK's config ids.
package com.lib;

public class ECONFIG {
    public static final int SYSINFO = 1;
    public static final int DEFAULT = 2;
}
