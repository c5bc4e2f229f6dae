/*
 * Sets up the SQLite schema for the single modems table and hands out its DAO. Method a wraps a
 * callback object into a helper configuration built from the given context and name; that callback
 * creates the table, drops it, drops sync triggers and checks the live schema. The CREATE
 * statement, the expected column map in e and the hash written into room_master_table must change
 * together, or validation fails. getModemDao creates one ModemDaoImpl on first use and returns it
 * to every later caller.
 */
package zalnevia.app.hike.db;

import android.content.Context;
import android.database.Cursor;

import app.database.ModemDao;
import app.database.ModemDaoImpl;

import f.r.f_2;
import f.r.h_2;
import f.r.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ModemsDatabase_Impl extends ModemsDatabase {
    /**
     * Written once under the lock in getModemDao; volatile lets the unlocked read there see a
     * fully built DAO.
     */
    public volatile ModemDao _modemDao;

    /**
     * The first hash string passed after the callback is the one the create step writes into
     * room_master_table, so the two must stay equal.
     */
    @Override
    public f.t.a.c a(f.r.a configuration) {
        i_2 openHelperCallback = new i_2(configuration, new i_2.a(1) {
            // Creates all tables
            @Override
            public void a(f.t.a.b db) {
                f.t.a.g.a database = (f.t.a.g.a) db;
                // bssid is the only primary key; the six columns before latitude are NOT NULL and
                // the last four may be null, matching the notNull flags in e.
                database.e.execSQL("CREATE TABLE IF NOT EXISTS `modems` (`bssid` TEXT NOT NULL, `first_connection` INTEGER NOT NULL, `network_id` TEXT NOT NULL, `ssid` TEXT NOT NULL, `security` TEXT NOT NULL, `password` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `location_name` TEXT, `time_zone` TEXT, PRIMARY KEY(`bssid`))");
                database.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with the fixed id 42 keeps a single row, so running the create
                // step again overwrites the hash instead of adding a second one.
                database.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3a1429860ee5da8076e46227e7315e4')");
            }

            // Drops all tables and notifies the callbacks
            @Override
            public void b(f.t.a.b db) {
                ((f.t.a.g.a) db).e.execSQL("DROP TABLE IF EXISTS `modems`");
                // The callback list may be null, in which case the drop ends without notifying
                // anyone.
                List<h_2.a> list = ModemsDatabase_Impl.this.g_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ModemsDatabase_Impl.this.g_3.get(i).b();
                    }
                }
            }

            // Drops the FTS sync triggers before a migration
            @Override
            public void d(f.t.a.b db) {
                // Trigger names are collected and the cursor closed before any DROP runs, so no
                // statement executes while the sqlite_master query is still open.
                List<String> triggers = new ArrayList<>();
                f.t.a.g.a database = (f.t.a.g.a) db;
                Cursor cursor = database.a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggers.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                for (String trigger : triggers) {
                    // Only triggers with this prefix are dropped; any other trigger stays in
                    // place.
                    if (trigger.startsWith("room_fts_content_sync_")) {
                        database.e.execSQL("DROP TRIGGER IF EXISTS " + trigger);
                    }
                }
            }

            // Compares the expected schema of `modems` with the one in the database
            @Override
            public i_2.b e(f.t.a.b db) {
                // One entry per column created above: name, type, NOT NULL flag, position in the
                // primary key (1 for bssid, 0 for the rest) and no default value.
                HashMap<String, f.r.o.c.a> columns = new HashMap<>(10);
                columns.put("bssid", new f.r.o.c.a("bssid", "TEXT", true, 1, null, 1));
                columns.put("first_connection", new f.r.o.c.a("first_connection", "INTEGER", true, 0, null, 1));
                columns.put("network_id", new f.r.o.c.a("network_id", "TEXT", true, 0, null, 1));
                columns.put("ssid", new f.r.o.c.a("ssid", "TEXT", true, 0, null, 1));
                columns.put("security", new f.r.o.c.a("security", "TEXT", true, 0, null, 1));
                columns.put("password", new f.r.o.c.a("password", "TEXT", true, 0, null, 1));
                columns.put("latitude", new f.r.o.c.a("latitude", "REAL", false, 0, null, 1));
                columns.put("longitude", new f.r.o.c.a("longitude", "REAL", false, 0, null, 1));
                columns.put("location_name", new f.r.o.c.a("location_name", "TEXT", false, 0, null, 1));
                columns.put("time_zone", new f.r.o.c.a("time_zone", "TEXT", false, 0, null, 1));
                // The table declares no foreign keys and no explicit indices, so both expected
                // sets are empty.
                HashSet<f.r.o.c.b> foreignKeys = new HashSet<>(0);
                HashSet<f.r.o.c.d> indices = new HashSet<>(0);
                f.r.o.c expected = new f.r.o.c("modems", columns, foreignKeys, indices);

                f.t.a.g.a database = (f.t.a.g.a) db;
                Cursor columnCursor = database.a("PRAGMA table_info(`" + "modems" + "`)");
                Map<String, f.r.o.c.a> foundColumns = new HashMap<>();
                try {
                    if (columnCursor.getColumnCount() > 0) {
                        int nameColumn = columnCursor.getColumnIndex("name");
                        int typeColumn = columnCursor.getColumnIndex("type");
                        int notNullColumn = columnCursor.getColumnIndex("notnull");
                        int pkColumn = columnCursor.getColumnIndex("pk");
                        int defaultValueColumn = columnCursor.getColumnIndex("dflt_value");
                        while (columnCursor.moveToNext()) {
                            String name = columnCursor.getString(nameColumn);
                            String type = columnCursor.getString(typeColumn);
                            boolean notNull = columnCursor.getInt(notNullColumn) != 0;
                            // pk is the 1-based position in the primary key, so bssid reads 1 and
                            // every other column 0, as in the expected map.
                            int primaryKeyPosition = columnCursor.getInt(pkColumn);
                            String defaultValue = columnCursor.getString(defaultValueColumn);
                            foundColumns.put(name,
                                    new f.r.o.c.a(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    columnCursor.close();
                }

                Set<f.r.o.c.b> foundForeignKeys = new HashSet<>();
                Cursor foreignKeyCursor = database.a(new StringBuilder().append("PRAGMA foreign_key_list(`")
                        .append("modems").append("`)").toString());
                try {
                    int idColumn = foreignKeyCursor.getColumnIndex("id");
                    int seqColumn = foreignKeyCursor.getColumnIndex("seq");
                    int tableColumn = foreignKeyCursor.getColumnIndex("table");
                    int onDeleteColumn = foreignKeyCursor.getColumnIndex("on_delete");
                    int onUpdateColumn = foreignKeyCursor.getColumnIndex("on_update");
                    List<f.r.o.c.c_2> columnPairs = f.r.o.c.a(foreignKeyCursor);
                    int count = foreignKeyCursor.getCount();
                    for (int i = 0; i < count; i++) {
                        // Rows are visited by explicit position, so the loop starts from the first
                        // row whatever position the cursor was left in when the column pairs were
                        // read from it.
                        foreignKeyCursor.moveToPosition(i);
                        // Only the row with seq 0 starts a key, so each id produces one entry,
                        // with from and to columns taken in list order from every pair carrying
                        // that id.
                        if (foreignKeyCursor.getInt(seqColumn) == 0) {
                            int id = foreignKeyCursor.getInt(idColumn);
                            List<String> fromColumns = new ArrayList<>();
                            List<String> toColumns = new ArrayList<>();
                            for (f.r.o.c.c_2 columnPair : columnPairs) {
                                if (columnPair.e == id) {
                                    fromColumns.add(columnPair.g);
                                    toColumns.add(columnPair.h);
                                }
                            }
                            foundForeignKeys.add(new f.r.o.c.b(foreignKeyCursor.getString(tableColumn),
                                    foreignKeyCursor.getString(onDeleteColumn),
                                    foreignKeyCursor.getString(onUpdateColumn), fromColumns, toColumns));
                        }
                    }
                } finally {
                    foreignKeyCursor.close();
                }

                Cursor indexCursor = database.a(new StringBuilder().append("PRAGMA index_list(`").append("modems")
                        .append("`)").toString());
                // Stays null when the index list can't be read completely
                HashSet<f.r.o.c.d> foundIndices = null;
                try {
                    int nameColumn = indexCursor.getColumnIndex("name");
                    int originColumn = indexCursor.getColumnIndex("origin");
                    int uniqueColumn = indexCursor.getColumnIndex("unique");
                    if (nameColumn != -1 && originColumn != -1 && uniqueColumn != -1) {
                        foundIndices = new HashSet<>();
                        while (indexCursor.moveToNext()) {
                            // Origin "c" marks indices made by CREATE INDEX; the automatic index
                            // behind the bssid primary key has origin "pk" and is skipped, which
                            // is why the expected set can be empty.
                            if (!"c".equals(indexCursor.getString(originColumn))) {
                                continue;
                            }
                            f.r.o.c.d index = f.r.o.c.a(database, indexCursor.getString(nameColumn),
                                    indexCursor.getInt(uniqueColumn) == 1);
                            // One index that cannot be read discards the whole set rather than
                            // leaving a partial one to compare.
                            if (index == null) {
                                foundIndices = null;
                                break;
                            }
                            foundIndices.add(index);
                        }
                    }
                } finally {
                    indexCursor.close();
                }

                f.r.o.c found = new f.r.o.c("modems", foundColumns, foundForeignKeys, foundIndices);
                // The expected and found descriptions are compared with equals; on a mismatch the
                // result carries false and a message listing both.
                if (!expected.equals(found)) {
                    return new i_2.b(false,
                            "modems(zalnevia.app.hike.vo.Modem).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new i_2.b(true, null);
            }

            @Override
            public void c(f.t.a.b db) {}
        }, "a3a1429860ee5da8076e46227e7315e4", "eed8c1730ce566e9d2f04879a7080186");
        Context context = configuration.b;
        String name = configuration.c;
        // Only the context is checked; a null context is rejected before the helper configuration
        // is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        f.t.a.c.b helperConfiguration = new f.t.a.c.b(context, name, openHelperCallback);
        return configuration.a.a(helperConfiguration);
    }

    /**
     * Returns an f_2 over this database with no shadow tables, no view tables and the one table
     * name modems.
     */
    @Override
    public f_2 d() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new f_2(this, shadowTables, viewTables, "modems");
    }

    @Override
    public ModemDao getModemDao() {
        ModemDao modemDao;
        // Fast path without locking once the DAO exists; the second null check inside the lock
        // keeps two racing threads from each building a ModemDaoImpl.
        if (this._modemDao != null) {
            return this._modemDao;
        }
        synchronized (this) {
            if (this._modemDao == null) {
                this._modemDao = new ModemDaoImpl(this);
            }
            modemDao = this._modemDao;
        }
        return modemDao;
    }
}
