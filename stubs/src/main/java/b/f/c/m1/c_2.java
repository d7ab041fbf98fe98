// Stand-in for IronSource's error type, under its obfuscated name b.f.c.m1.c_2.
package b.f.c.m1;

/**
 * An error code and message handed to ad listeners.
 */
public class c_2 {

    private final int code;
    private final String message;

    public c_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
