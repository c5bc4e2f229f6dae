/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (open helper over android.database.sqlite.SQLiteOpenHelper). */
package f.t.a.g;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the file at the callback's version and hands create, open, upgrade and downgrade to
 * the callback.
 */
public final class c extends SQLiteOpenHelper implements f.t.a.c {
	private final f.r.i_2 callback;

	public c(f.t.a.c.b configuration) {
		super(configuration.context, configuration.name, null, configuration.callback.version());
		this.callback = configuration.callback;
	}

	@Override
	public f.t.a.b a() {
		return new f.t.a.g.a(getWritableDatabase());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		callback.onCreate(new f.t.a.g.a(db));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		callback.onUpgrade(new f.t.a.g.a(db));
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		callback.onUpgrade(new f.t.a.g.a(db));
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		callback.onOpen(new f.t.a.g.a(db));
	}
}
