/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (a database handle). */
package f.t.a;

import android.database.Cursor;

/**
 * An open database; f.t.a.g.a is the framework one.
 */
public interface b {
	/** Runs a raw query; the caller closes the cursor. */
	Cursor a(String sql);
}
