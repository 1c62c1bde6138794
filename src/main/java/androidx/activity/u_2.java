package androidx.activity;

/** String helpers of v_2's overflow messages. */
public final class u_2 {
    private u_2() {
    }

    /** text followed by value. */
    public static String b(String text, long value) {
        return text + value;
    }
}
