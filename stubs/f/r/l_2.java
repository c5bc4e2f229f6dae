/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (base of the insert and update adapters). */
package f.r;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes one value through a statement. One compiled statement is shared; a caller that finds
 * it in use gets a fresh one.
 */
public abstract class l_2<T> {
	/** True while the shared statement is handed out. */
	public final AtomicBoolean a_4 = new AtomicBoolean(false);
	/** The shared statement, compiled on first use. */
	public volatile f.t.a.f_2 c;

	private final h_2 database;

	public l_2(h_2 db) {
		this.database = db;
	}

	/** The SQL of the statement. */
	public abstract String c();

	/** Binds value to the statement. */
	public abstract void a(f.t.a.f_2 stmt, T value);

	/**
	 * Returns the shared statement if it is free, else a new one. Hand it back with a(stmt).
	 */
	public f.t.a.f_2 a() {
		database.b();
		if (!a_4.compareAndSet(false, true)) {
			return database.a(c());
		}
		if (c == null) {
			try {
				c = database.a(c());
			} catch (RuntimeException error) {
				a_4.set(false);
				throw error;
			}
		}
		return c;
	}

	/** Frees the shared statement; other statements need nothing. */
	public void a(f.t.a.f_2 stmt) {
		if (stmt == c) {
			a_4.set(false);
		}
	}
}
