/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (insert adapter). */
package f.r;

/**
 * Inserts values; run the statement with f.t.a.g.f_2.a().
 */
public abstract class c<T> extends l_2<T> {
	public c(h_2 db) {
		super(db);
	}
}
