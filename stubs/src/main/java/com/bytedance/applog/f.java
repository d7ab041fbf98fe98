package com.bytedance.applog;

/**
 * Stand-in for the AppLog analytics SDK's OAID listener.
 */
public interface f {

    void a(a_2 result);

    /** The OAID result: field a holds the id. */
    class a_2 {
        public String a;
    }
}
