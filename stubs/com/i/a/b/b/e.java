// Stand-in for the WeChat open SDK's event handler (the SDK is served by no registry).
package com.i.a.b.b;

public interface e {
    void a(a_2 req);

    void a(b_2 resp);
}
