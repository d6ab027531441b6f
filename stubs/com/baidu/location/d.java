// Stand-in for the Baidu location SDK's location listener (the SDK is served by no registry).
package com.baidu.location;

public interface d {
    void a(b_2 location);
}
