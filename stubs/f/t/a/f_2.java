/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (statement binds). */
package f.t.a;

/**
 * A compiled statement's parameters; indexes start at 1.
 */
public interface f_2 {
	/** Binds NULL. */
	void a(int index);

	void a(int index, String value);

	void a(int index, long value);

	void a(int index, double value);
}
