// Stand-in for IronSource's interstitial listener, under its obfuscated name b.f.c.p1.g.
package b.f.c.p1;

import b.f.c.m1.c_2;

/**
 * Interstitial ad events, each for one placement (rit); the errors come as c_2.
 */
public interface g {
    void a(String rit);

    void a(String rit, c_2 error);

    void b(String rit);

    void b(String rit, c_2 error);

    void c(String rit);

    void d(String rit);
}
