/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (a read query). */
package f.r;

/**
 * A query's SQL. No arguments can be bound; unbound parameters read as NULL.
 */
public final class j_2 {
	final String sql;
	final int argCount;

	private j_2(String sql, int argCount) {
		this.sql = sql;
		this.argCount = argCount;
	}

	/** Returns a query with argCount parameters. */
	public static j_2 a(String sql, int argCount) {
		return new j_2(sql, argCount);
	}

	/** Releases the query. Nothing is pooled, so there is nothing to do. */
	public void b() {
	}
}
