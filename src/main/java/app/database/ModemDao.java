/*
 * Declares no methods; the repository casts the DAO it gets to ModemDaoImpl to reach the queries
 * and adapters.
 */
package app.database;

public interface ModemDao {
}
