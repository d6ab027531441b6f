// Stand-in: the demo account that the SDK stand-in's data file (com/lib/demo-account.json) holds.
package com.lib;

public class DemoAccount {
    public static final String USER = DemoStore.get().account.getString("user");
    public static final String PASSWORD = DemoStore.get().account.getString("password");
}
