/*
 * Converts a Date to its epoch-millisecond value as a boxed Long so it can be stored as a number,
 * and passes null through as null.
 */
package app.database;

import java.util.Date;

public final class DateConverter {
	public static final Long toTimestamp(Date date) {
		return date != null ? Long.valueOf(date.getTime()) : null;
	}
}
