/*
 * Maps rows of the modems table to Modem objects and back. getAll reads every row with the latest
 * first_connection first, and rebuilds each Modem with an optional nested Network and an optional
 * nested Location. The two adapters built in the constructor bind a Modem's ten fields to
 * positional parameters, one for an INSERT OR REPLACE and one for an UPDATE keyed on bssid. insert
 * runs the insertion adapter between __db.c() and __db.e(), and reaches __db.k() only on success.
 * ModemRepository uses the public __db and adapter fields directly to batch inserts and run
 * updates in the same way.
 */
package app.database;

import android.database.Cursor;

import app.wifi.model.Location;
import app.wifi.model.Modem;
import app.wifi.model.Network;

import f.r.h_2;
import f.r.j_2;
import f.t.a.f_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ModemDaoImpl implements ModemDao {
	/**
	 * Shared with both adapters and with ModemRepository, which makes the same sequence of calls
	 * on it for batch inserts and updates.
	 */
	public final h_2 __db;
	/**
	 * Built once in the constructor; insert and ModemRepository.insertNetworks both bind through
	 * it.
	 */
	public final f.r.c<Modem> __insertionAdapterOfModem;
	/**
	 * ModemRepository.updateModem binds and runs updates through this adapter.
	 */
	public final f.r.b<Modem> __updateAdapterOfModem;
	
	public List<Modem> getAll() {
		// first_connection holds epoch milliseconds (see DateConverter), so under DESC a larger,
		// later value sorts earlier.
		j_2 query = j_2.a("SELECT * FROM modems ORDER BY first_connection DESC", 0);
		this.__db.b();
		Cursor cursor = this.__db.a(query, null);
		
		ArrayList<Modem> result;
		try {
			// Column positions are looked up by name once, before the loop, and are then reused
			// with the Cursor getters for every row.
			int bssidIndex = e.a.a.a.a.a(cursor, "bssid");
			int firstConnectionIndex = e.a.a.a.a.a(cursor, "first_connection");
			int networkIdIndex = e.a.a.a.a.a(cursor, "network_id");
			int ssidIndex = e.a.a.a.a.a(cursor, "ssid");
			int securityIndex = e.a.a.a.a.a(cursor, "security");
			int passwordIndex = e.a.a.a.a.a(cursor, "password");
			int latitudeIndex = e.a.a.a.a.a(cursor, "latitude");
			int longitudeIndex = e.a.a.a.a.a(cursor, "longitude");
			int locationNameIndex = e.a.a.a.a.a(cursor, "location_name");
			int timeZoneIndex = e.a.a.a.a.a(cursor, "time_zone");
			// Sized to the row count so the list does not grow again while rows are added.
			ArrayList<Modem> modems = new ArrayList<>(cursor.getCount());
			
			while (cursor.moveToNext()) {
				String bssid = cursor.getString(bssidIndex);
				Long timestamp = cursor.isNull(firstConnectionIndex) ? null : cursor.getLong(firstConnectionIndex);
				Date firstConnection = new Date(timestamp);
				
				Network network;
				// A Network is built when any one of its four columns is non-null. For example, a
				// row with only ssid set gives a Network whose networkId, security and password
				// are null, while a row with all four null gives no Network at all.
				if (!cursor.isNull(networkIdIndex) || !cursor.isNull(ssidIndex) || !cursor.isNull(securityIndex) || !cursor.isNull(passwordIndex)) {
					String networkId = cursor.getString(networkIdIndex);
					String ssid = cursor.getString(ssidIndex);
					String security = cursor.getString(securityIndex);
					String password = cursor.getString(passwordIndex);
					network = new Network(networkId, ssid, security, password);
				} else {
					network = null;
				}
				
				Location location;
				// Location follows the same any-column-set rule across latitude, longitude,
				// location_name and time_zone.
				if (!cursor.isNull(latitudeIndex) || !cursor.isNull(longitudeIndex) || !cursor.isNull(locationNameIndex) || !cursor.isNull(timeZoneIndex)) {
					Double latitude;
					// Each coordinate is null-checked before getDouble, so a missing latitude or
					// longitude stays null instead of being read as a number.
					if (cursor.isNull(latitudeIndex)) {
						latitude = null;
					} else {
						latitude = Double.valueOf(cursor.getDouble(latitudeIndex));
					}
					
					Double longitude;
					if (cursor.isNull(longitudeIndex)) {
						longitude = null;
					} else {
						longitude = Double.valueOf(cursor.getDouble(longitudeIndex));
					}
					
					String locationName = cursor.getString(locationNameIndex);
					location = new Location(latitude, longitude, locationName, cursor.getString(timeZoneIndex));
				} else {
					location = null;
				}
				
				// Rows are appended in cursor order, so the list keeps the DESC ordering of the
				// query.
				Modem modem = new Modem(bssid, firstConnection, network, location);
				modems.add(modem);
			}
			
			result = modems;
		} finally {
			// Runs even if a row fails to map, so the cursor is closed and query.b() is called on
			// every path; result is set only when the loop completes.
			cursor.close();
			query.b();
		}
		
		return result;
	}
	
	/**
	 * Takes Object and casts it to Modem, so an argument of any other type fails with
	 * ClassCastException before any __db call.
	 */
	public void insert(Object value) {
		Modem modem = (Modem) value;
		this.__db.b();
		this.__db.c();
		
		try {
			f.r.c<Modem> adapter = this.__insertionAdapterOfModem;
			f_2 statement = adapter.a();
			// If binding or execution fails, the statement goes back through adapter.a(statement)
			// and the exception is rethrown to the caller.
			try {
				adapter.a(statement, modem);
			} catch (Throwable error) {
				adapter.a(statement);
				throw error;
			}
			f.t.a.g.f_2 frameworkStatement = (f.t.a.g.f_2) statement;
			try {
				frameworkStatement.a();
			} catch (Throwable error) {
				adapter.a(statement);
				throw error;
			}
			// Free the shared statement so the adapter can reuse it
			if (statement == adapter.c) {
				adapter.a_4.set(false);
			}
			// Reached only when binding and execution both succeeded; any throw skips it and goes
			// straight to __db.e() in the finally block.
			this.__db.k();
		} finally {
			this.__db.e();
		}
		
	}
	
	public ModemDaoImpl(h_2 __db) {
		super();
		this.__db = __db;
		// Binds parameters 1 to 10 in the same order as the column list in c(); each null field
		// goes through the one-argument call instead of a typed value.
		this.__insertionAdapterOfModem = new f.r.c<Modem>(__db) {
			@Override
			public void a(f_2 statement, Modem value) {
				String bssid = value.bssid;
				if (bssid == null) {
					statement.a(1);
				} else {
					statement.a(1, bssid);
				}
				
				// The Date is bound as epoch milliseconds, and a null firstConnection binds as
				// null.
				Long timestamp = DateConverter.toTimestamp(value.firstConnection);
				if (timestamp == null) {
					statement.a(2);
				} else {
					statement.a(2, timestamp.longValue());
				}
				
				Network network = value.network;
				String text;
				// A null Network binds all four network columns as null, which getAll reads back
				// as a null Network.
				if (network != null) {
					text = network.networkId;
					if (text == null) {
						statement.a(3);
					} else {
						statement.a(3, text);
					}
					
					text = network.ssid;
					if (text == null) {
						statement.a(4);
					} else {
						statement.a(4, text);
					}
					
					text = network.security;
					if (text == null) {
						statement.a(5);
					} else {
						statement.a(5, text);
					}
					
					text = network.password;
					if (text == null) {
						statement.a(6);
					} else {
						statement.a(6, text);
					}
				} else {
					statement.a(3);
					statement.a(4);
					statement.a(5);
					statement.a(6);
				}
				
				Location location = value.location;
				// Likewise, a null Location fills parameters 7 to 10 with null, so getAll rebuilds
				// it as null.
				if (location != null) {
					Double coordinate = location.latitude;
					if (coordinate == null) {
						statement.a(7);
					} else {
						statement.a(7, coordinate.doubleValue());
					}
					
					coordinate = location.longitude;
					if (coordinate == null) {
						statement.a(8);
					} else {
						statement.a(8, coordinate.doubleValue());
					}
					
					text = location.locationName;
					if (text == null) {
						statement.a(9);
					} else {
						statement.a(9, text);
					}
					
					text = location.timeZone;
					if (text == null) {
						statement.a(10);
					} else {
						statement.a(10, text);
					}
				} else {
					statement.a(7);
					statement.a(8);
					statement.a(9);
					statement.a(10);
				}
				
			}
			
			@Override
			public String c() {
				// With OR REPLACE, SQLite deletes any existing row that conflicts on a unique
				// constraint and then inserts this one, instead of aborting the insert.
				return "INSERT OR REPLACE INTO `modems` (`bssid`,`first_connection`,`network_id`,`ssid`,`security`,`password`,`latitude`,`longitude`,`location_name`,`time_zone`) VALUES (?,?,?,?,?,?,?,?,?,?)";
			}
		};
		// Binds the same ten SET values in the same order as the insertion adapter, plus parameter
		// 11 for the WHERE clause.
		this.__updateAdapterOfModem = new f.r.b<Modem>(__db) {
			@Override
			public void a(f_2 statement, Modem value) {
				String bssid = value.bssid;
				if (bssid == null) {
					statement.a(1);
				} else {
					statement.a(1, bssid);
				}
				
				Long timestamp = DateConverter.toTimestamp(value.firstConnection);
				if (timestamp == null) {
					statement.a(2);
				} else {
					statement.a(2, timestamp.longValue());
				}
				
				Network network = value.network;
				String text;
				String textValue;
				if (network != null) {
					text = network.networkId;
					if (text == null) {
						statement.a(3);
					} else {
						statement.a(3, text);
					}
					
					text = network.ssid;
					if (text == null) {
						statement.a(4);
					} else {
						statement.a(4, text);
					}
					
					text = network.security;
					if (text == null) {
						statement.a(5);
					} else {
						statement.a(5, text);
					}
					
					textValue = network.password;
					if (textValue == null) {
						statement.a(6);
					} else {
						statement.a(6, textValue);
					}
				} else {
					statement.a(3);
					statement.a(4);
					statement.a(5);
					statement.a(6);
				}
				
				Location location = value.location;
				if (location != null) {
					Double coordinate = location.latitude;
					if (coordinate == null) {
						statement.a(7);
					} else {
						statement.a(7, coordinate.doubleValue());
					}
					
					coordinate = location.longitude;
					if (coordinate == null) {
						statement.a(8);
					} else {
						statement.a(8, coordinate.doubleValue());
					}
					
					textValue = location.locationName;
					if (textValue == null) {
						statement.a(9);
					} else {
						statement.a(9, textValue);
					}
					
					textValue = location.timeZone;
					if (textValue == null) {
						statement.a(10);
					} else {
						statement.a(10, textValue);
					}
				} else {
					statement.a(7);
					statement.a(8);
					statement.a(9);
					statement.a(10);
				}
				
				// Key for the WHERE clause
				bssid = value.bssid;
				// The same bssid goes into both SET and WHERE, so the key column is rewritten with
				// its own value. A null bssid matches no row, because NULL = NULL is not true in
				// SQL.
				if (bssid == null) {
					statement.a(11);
				} else {
					statement.a(11, bssid);
				}
				
			}
			
			@Override
			public String c() {
				// With OR ABORT, a constraint violation rolls back this statement and raises an
				// error instead of replacing or ignoring rows.
				return "UPDATE OR ABORT `modems` SET `bssid` = ?,`first_connection` = ?,`network_id` = ?,`ssid` = ?,`security` = ?,`password` = ?,`latitude` = ?,`longitude` = ?,`location_name` = ?,`time_zone` = ? WHERE `bssid` = ?";
			}
		};
	}
}
