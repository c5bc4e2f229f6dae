/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (the abstract database: opening, transactions, queries). */
package f.r;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.os.Looper;

import java.util.List;

/**
 * Base of the app's database. init must be called once before any other method.
 */
public abstract class h_2 {
	/** Told when all tables are dropped; null when none were added. */
	public List<h_2.a> g_3;

	private f.t.a.c openHelper;
	/** Kept as built by d(); nothing reads it here. */
	private f_2 invalidationTracker;

	/**
	 * A database callback.
	 */
	public static abstract class a {
		/** Called after all tables were dropped, before they are created again. */
		public void b() {
		}
	}

	/**
	 * Keeps the open helper built by a(configuration) and the tracker built by d(). The file is
	 * opened (and its tables created) on first use, not here.
	 */
	public void init(f.r.a configuration) {
		this.openHelper = a(configuration);
		this.invalidationTracker = d();
	}

	/** Builds the open helper. */
	public abstract f.t.a.c a(f.r.a configuration);

	/** Builds the invalidation tracker. */
	public abstract f_2 d();

	/** Throws IllegalStateException on the main thread. */
	public void b() {
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			throw new IllegalStateException("Cannot access database on the main thread");
		}
	}

	/** Begins a transaction. */
	public void c() {
		writable().beginTransaction();
	}

	/** Marks the current transaction successful. */
	public void k() {
		writable().setTransactionSuccessful();
	}

	/** Ends the current transaction, committing it only if k() was called. */
	public void e() {
		writable().endTransaction();
	}

	/** Runs the query; the caller closes the cursor. */
	public Cursor a(j_2 query, CancellationSignal signal) {
		return writable().rawQuery(query.sql, null, signal);
	}

	/** Compiles a statement. */
	public f.t.a.f_2 a(String sql) {
		return new f.t.a.g.f_2(writable().compileStatement(sql));
	}

	private SQLiteDatabase writable() {
		if (openHelper == null) {
			throw new IllegalStateException("init was not called");
		}
		return ((f.t.a.g.a) openHelper.a()).e;
	}
}
