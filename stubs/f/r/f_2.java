/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (invalidation tracker, reduced to holding its arguments). */
package f.r;

import java.util.Map;
import java.util.Set;

/**
 * The tables of a database. It only keeps what it was built with; no change is tracked.
 */
public final class f_2 {
	private final h_2 database;
	private final Map<String, String> shadowTables;
	private final Map<String, Set<String>> viewTables;
	private final String[] tableNames;

	public f_2(h_2 db, Map<String, String> shadowTables, Map<String, Set<String>> viewTables,
			String... tableNames) {
		this.database = db;
		this.shadowTables = shadowTables;
		this.viewTables = viewTables;
		this.tableNames = tableNames;
	}
}
