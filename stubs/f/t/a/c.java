/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (open helper, its configuration and factory). */
package f.t.a;

import android.content.Context;

/**
 * Opens a database file; f.t.a.g.c is the framework one.
 */
public interface c {
	/** Returns the writable database, creating or upgrading the file on first use. */
	f.t.a.b a();

	/**
	 * What an open helper is built from. A null name gives an in-memory database.
	 */
	final class b {
		public final Context context;
		public final String name;
		public final f.r.i_2 callback;

		public b(Context context, String name, f.r.i_2 callback) {
			this.context = context;
			this.name = name;
			this.callback = callback;
		}
	}

	/**
	 * Builds an open helper.
	 */
	interface a {
		f.t.a.c a(f.t.a.c.b configuration);
	}
}
