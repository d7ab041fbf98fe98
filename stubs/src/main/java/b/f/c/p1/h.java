// Stand-in for IronSource's rewarded video listener, under its obfuscated name b.f.c.p1.h.
package b.f.c.p1;

import b.f.c.m1.c_2;

/**
 * Rewarded video events, each for one placement (rit): among them a(rit, error) load failed,
 * b(rit, error) show failed and c(rit) loaded.
 */
public interface h {
    void a(String rit);

    void a(String rit, c_2 error);

    void b(String rit);

    void b(String rit, c_2 error);

    void c(String rit);

    void d(String rit);

    void e(String rit);
}
