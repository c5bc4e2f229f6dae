/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (database handle over android.database.sqlite). */
package f.t.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps a framework SQLiteDatabase.
 */
public final class a implements f.t.a.b {
	public final SQLiteDatabase e;

	public a(SQLiteDatabase database) {
		this.e = database;
	}

	@Override
	public Cursor a(String sql) {
		return e.rawQuery(sql, null);
	}
}
