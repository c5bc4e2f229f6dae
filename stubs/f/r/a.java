/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (database configuration). */
package f.r;

import android.content.Context;

/**
 * What a database is opened with: the open-helper factory, the context and the file name.
 */
public final class a {
	/** Builds the open helper; always the framework one here. */
	public final f.t.a.c.a a;
	public final Context b;
	public final String c;

	/**
	 * Uses the open helper backed by android.database.sqlite. A null name gives an in-memory
	 * database.
	 */
	public a(Context context, String name) {
		this.a = f.t.a.g.c::new;
		this.b = context;
		this.c = name;
	}
}
