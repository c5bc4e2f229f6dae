/*
 * Declares the database base type whose one abstract method supplies the ModemDao.
 */
package zalnevia.app.hike.db;

import app.database.ModemDao;

import f.r.h_2;

public abstract class ModemsDatabase extends h_2 {
    public abstract ModemDao getModemDao();
}
