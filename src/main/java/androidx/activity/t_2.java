package androidx.activity;

/** String helpers of v_2's overflow messages. */
public final class t_2 {
    private t_2() {
    }

    /** first, a, second and b, in that order. */
    public static String d(String first, int a, String second, int b) {
        return first + a + second + b;
    }
}
