/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (open-helper callback: create, check and recreate the schema). */
package f.r;

import android.database.Cursor;

/**
 * What the open helper calls. There are no migrations: an upgrade or downgrade drops all tables
 * and creates them again.
 */
public class i_2 {
	private final i_2.a delegate;
	private final String identityHash;
	private final String legacyHash;

	/** The configuration is accepted for the callers; nothing here reads it. */
	public i_2(f.r.a configuration, i_2.a delegate, String identityHash, String legacyHash) {
		this.delegate = delegate;
		this.identityHash = identityHash;
		this.legacyHash = legacyHash;
	}

	/**
	 * The schema of one database version.
	 */
	public static abstract class a {
		/** The schema version. */
		public final int a;

		public a(int version) {
			this.a = version;
		}

		/** Creates all tables and writes the identity hash. */
		public abstract void a(f.t.a.b db);

		/** Drops all tables. */
		public abstract void b(f.t.a.b db);

		/** Runs after a migration. */
		public abstract void c(f.t.a.b db);

		/** Runs before a migration. */
		public abstract void d(f.t.a.b db);

		/** Compares the tables in db with the expected schema. */
		public abstract i_2.b e(f.t.a.b db);
	}

	/**
	 * A validation result; b says what differs when a is false.
	 */
	public static class b {
		public final boolean a;
		public final String b;

		public b(boolean valid, String message) {
			this.a = valid;
			this.b = message;
		}
	}

	/** The version the open helper opens the file at. */
	public int version() {
		return delegate.a;
	}

	/** A new file: creates the tables. */
	public void onCreate(f.t.a.b db) {
		delegate.a(db);
	}

	/** A file of another version: drops and recreates all tables. */
	public void onUpgrade(f.t.a.b db) {
		delegate.d(db);
		delegate.b(db);
		delegate.a(db);
		delegate.c(db);
	}

	/**
	 * Checks the identity hash, if the file has one, then the tables. Throws
	 * IllegalStateException on a mismatch.
	 */
	public void onOpen(f.t.a.b db) {
		if (hasMasterTable(db)) {
			String found = null;
			Cursor cursor = db.a("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1");
			try {
				if (cursor.moveToFirst()) {
					found = cursor.getString(0);
				}
			} finally {
				cursor.close();
			}
			if (!identityHash.equals(found) && !legacyHash.equals(found)) {
				throw new IllegalStateException("The database schema changed without a new version:"
						+ " expected identity hash " + identityHash + ", found " + found);
			}
		}
		i_2.b result = delegate.e(db);
		if (!result.a) {
			throw new IllegalStateException("Database has an invalid schema: " + result.b);
		}
	}

	private static boolean hasMasterTable(f.t.a.b db) {
		Cursor cursor = db.a("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'");
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}
}
