package app.util.kotlin;

/**
 * Null checks and null-safe equality used across the app's Java code.
 */
public final class g_2 {

	/**
	 * Throws for a non-null parameter that was given null.
	 */
	public static void a(String name) {
		throw new NullPointerException("Parameter specified as non-null is null: " + name);
	}

	/**
	 * Throws when value, the result of expression, is null.
	 */
	public static void a(Object value, String expression) {
		if (value == null) {
			throw new NullPointerException(expression + " must not be null");
		}
	}

	public static boolean a(Object first, Object second) {
		return first == null ? second == null : first.equals(second);
	}

	private g_2() {
	}
}
