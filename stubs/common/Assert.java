package common;

/**
 * Stand-in for the check class common.Assert that 010_currency imports (a library of the maker's, on no open
 * registry): verify refuses a false condition with the message.
 */
public final class Assert {

    private Assert() {
    }

    public static void verify(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
