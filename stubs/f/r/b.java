/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (update and delete adapter). */
package f.r;

/**
 * Updates or deletes values; run the statement with f.t.a.g.f_2.b().
 */
public abstract class b<T> extends l_2<T> {
	public b(h_2 db) {
		super(db);
	}
}
