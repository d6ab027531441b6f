// Stand-in for the WeChat open SDK's send-message request (the SDK is served by no registry).
package com.i.a.b.b;

public class g {
    public static class a_2 extends com.i.a.b.b.a_2 {
        public m bGc;
        /** 0 to a chat, 1 to the timeline. */
        public int bGd;

        @Override
        boolean check() {
            return bGc != null && bGc.bGn != null && bGc.bGn.check() && (bGd == 0 || bGd == 1);
        }
    }
}
