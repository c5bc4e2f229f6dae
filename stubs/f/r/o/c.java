/* Stand-in: a small replacement for the shrunk database layer the app was built against
 * (table info, used to validate the schema). */
package f.r.o;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * A table's columns, foreign keys and indices, as expected or as read from the database.
 */
public final class c {
	public final String name;
	public final Map<String, c.a> columns;
	public final Set<c.b> foreignKeys;
	/** Null when the indices could not be read. */
	public final Set<c.d> indices;

	public c(String name, Map<String, c.a> columns, Set<c.b> foreignKeys, Set<c.d> indices) {
		this.name = name;
		this.columns = columns;
		this.foreignKeys = foreignKeys;
		this.indices = indices;
	}

	/** Indices are compared only when both sides have them. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof c)) {
			return false;
		}
		c other = (c) o;
		if (!Objects.equals(name, other.name) || !Objects.equals(columns, other.columns)
				|| !Objects.equals(foreignKeys, other.foreignKeys)) {
			return false;
		}
		return indices == null || other.indices == null || indices.equals(other.indices);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, columns, foreignKeys);
	}

	@Override
	public String toString() {
		return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
				+ ", indices=" + indices + "}";
	}

	/**
	 * Reads the (id, seq, from, to) rows of a PRAGMA foreign_key_list cursor, ordered by id then
	 * seq.
	 */
	public static List<c.c_2> a(Cursor foreignKeyCursor) {
		int idColumn = foreignKeyCursor.getColumnIndex("id");
		int seqColumn = foreignKeyCursor.getColumnIndex("seq");
		int fromColumn = foreignKeyCursor.getColumnIndex("from");
		int toColumn = foreignKeyCursor.getColumnIndex("to");
		List<c.c_2> pairs = new ArrayList<>();
		int count = foreignKeyCursor.getCount();
		for (int i = 0; i < count; i++) {
			foreignKeyCursor.moveToPosition(i);
			pairs.add(new c.c_2(foreignKeyCursor.getInt(idColumn), foreignKeyCursor.getInt(seqColumn),
					foreignKeyCursor.getString(fromColumn), foreignKeyCursor.getString(toColumn)));
		}
		Collections.sort(pairs, (x, y) -> x.e != y.e ? Integer.compare(x.e, y.e) : Integer.compare(x.f, y.f));
		return pairs;
	}

	/**
	 * Reads an index's key columns with PRAGMA index_xinfo. Returns null when the result lacks
	 * the expected columns.
	 */
	public static c.d a(f.t.a.g.a db, String indexName, boolean unique) {
		Cursor cursor = db.a("PRAGMA index_xinfo(`" + indexName + "`)");
		try {
			int seqnoColumn = cursor.getColumnIndex("seqno");
			int cidColumn = cursor.getColumnIndex("cid");
			int nameColumn = cursor.getColumnIndex("name");
			if (seqnoColumn == -1 || cidColumn == -1 || nameColumn == -1) {
				return null;
			}
			TreeMap<Integer, String> columnsBySeqno = new TreeMap<>();
			while (cursor.moveToNext()) {
				// A negative cid is the rowid or an expression, not a table column.
				if (cursor.getInt(cidColumn) < 0) {
					continue;
				}
				columnsBySeqno.put(cursor.getInt(seqnoColumn), cursor.getString(nameColumn));
			}
			return new c.d(indexName, unique, new ArrayList<>(columnsBySeqno.values()));
		} finally {
			cursor.close();
		}
	}

	/**
	 * A column. Two columns are equal when name, primary-key position, nullability and type
	 * affinity match, and also default value when both have one.
	 */
	public static final class a {
		public final String name;
		public final String type;
		/** The SQLite type affinity of type. */
		public final String affinity;
		public final boolean notNull;
		/** 1-based position in the primary key, or 0. */
		public final int primaryKeyPosition;
		public final String defaultValue;
		/** Where this came from (1 expected, 2 read from the database); not compared. */
		public final int createdFrom;

		public a(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
				int createdFrom) {
			this.name = name;
			this.type = type;
			this.affinity = affinityOf(type);
			this.notNull = notNull;
			this.primaryKeyPosition = primaryKeyPosition;
			this.defaultValue = defaultValue;
			this.createdFrom = createdFrom;
		}

		/** The SQLite rules for a declared type, checked in order. */
		private static String affinityOf(String type) {
			if (type == null) {
				return "BLOB";
			}
			String upper = type.toUpperCase(Locale.US);
			if (upper.contains("INT")) {
				return "INTEGER";
			}
			if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
				return "TEXT";
			}
			if (upper.contains("BLOB") || upper.isEmpty()) {
				return "BLOB";
			}
			if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) {
				return "REAL";
			}
			return "NUMERIC";
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof a)) {
				return false;
			}
			a other = (a) o;
			if (primaryKeyPosition != other.primaryKeyPosition || notNull != other.notNull
					|| !Objects.equals(name, other.name) || !affinity.equals(other.affinity)) {
				return false;
			}
			return defaultValue == null || other.defaultValue == null
					|| defaultValue.equals(other.defaultValue);
		}

		@Override
		public int hashCode() {
			return Objects.hash(name, affinity, notNull, primaryKeyPosition);
		}

		@Override
		public String toString() {
			return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull="
					+ notNull + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='"
					+ defaultValue + "'}";
		}
	}

	/**
	 * A foreign key.
	 */
	public static final class b {
		public final String referenceTable;
		public final String onDelete;
		public final String onUpdate;
		public final List<String> columnNames;
		public final List<String> referenceColumnNames;

		public b(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
				List<String> referenceColumnNames) {
			this.referenceTable = referenceTable;
			this.onDelete = onDelete;
			this.onUpdate = onUpdate;
			this.columnNames = columnNames;
			this.referenceColumnNames = referenceColumnNames;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof b)) {
				return false;
			}
			b other = (b) o;
			return Objects.equals(referenceTable, other.referenceTable) && Objects.equals(onDelete, other.onDelete)
					&& Objects.equals(onUpdate, other.onUpdate) && Objects.equals(columnNames, other.columnNames)
					&& Objects.equals(referenceColumnNames, other.referenceColumnNames);
		}

		@Override
		public int hashCode() {
			return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
		}

		@Override
		public String toString() {
			return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='"
					+ onUpdate + "', columnNames=" + columnNames + ", referenceColumnNames="
					+ referenceColumnNames + "}";
		}
	}

	/**
	 * One column pair of a foreign key: e is the key's id, f the pair's position in it, g the
	 * column in this table, h the referenced column.
	 */
	public static final class c_2 {
		public final int e;
		public final int f;
		public final String g;
		public final String h;

		public c_2(int id, int seq, String from, String to) {
			this.e = id;
			this.f = seq;
			this.g = from;
			this.h = to;
		}
	}

	/**
	 * An index.
	 */
	public static final class d {
		public final String name;
		public final boolean unique;
		public final List<String> columns;

		public d(String name, boolean unique, List<String> columns) {
			this.name = name;
			this.unique = unique;
			this.columns = columns;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof d)) {
				return false;
			}
			d other = (d) o;
			return unique == other.unique && Objects.equals(name, other.name)
					&& Objects.equals(columns, other.columns);
		}

		@Override
		public int hashCode() {
			return Objects.hash(name, unique, columns);
		}

		@Override
		public String toString() {
			return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
		}
	}
}
