// Stand-in for the TNC (traffic network control) SDK's config provider, under its obfuscated name a_2.
package com.bytedance.f.c.h.b;

import android.content.Context;

/**
 * What the host hands TNC: a() the context, c() the app id, e() the config hosts, f() debug mode;
 * b() and d() are a flag and a number the host fills in as it likes.
 */
public interface a_2 {
    Context a();

    boolean b();

    String c();

    int d();

    String[] e();

    boolean f();
}
