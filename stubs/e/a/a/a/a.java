/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (cursor column lookup). */
package e.a.a.a;

import android.database.Cursor;

/**
 * Cursor helpers.
 */
public final class a {
	private a() {
	}

	/**
	 * Returns the index of the named column, or throws IllegalArgumentException when the cursor
	 * has no such column.
	 */
	public static int a(Cursor c, String name) {
		int index = c.getColumnIndex(name);
		if (index < 0) {
			throw new IllegalArgumentException("Column `" + name + "` not found in the cursor");
		}
		return index;
	}
}
