/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (statement over android.database.sqlite.SQLiteStatement). */
package f.t.a.g;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement. Bindings stay until replaced, so a reused statement must be bound
 * again in full.
 */
public final class f_2 implements f.t.a.f_2 {
	private final SQLiteStatement statement;

	public f_2(SQLiteStatement statement) {
		this.statement = statement;
	}

	@Override
	public void a(int index) {
		statement.bindNull(index);
	}

	@Override
	public void a(int index, String value) {
		statement.bindString(index, value);
	}

	@Override
	public void a(int index, long value) {
		statement.bindLong(index, value);
	}

	@Override
	public void a(int index, double value) {
		statement.bindDouble(index, value);
	}

	/** Runs an INSERT; returns the new row id, or -1 on failure. */
	public long a() {
		return statement.executeInsert();
	}

	/** Runs an UPDATE or DELETE; returns the number of rows changed. */
	public int b() {
		return statement.executeUpdateDelete();
	}
}
