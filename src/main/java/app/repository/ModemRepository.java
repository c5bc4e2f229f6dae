/*
 * Runs modem database work off the main thread and reports the results back on it. Each public
 * method checks its arguments, wraps the callback in a WeakReference and does the database call on
 * appExecutors.diskIO. It then posts the callback to appExecutors.mainThread, and skips it if the
 * callback has been garbage-collected. The DAO is fetched from BaseApplication on every call and
 * cast to ModemDaoImpl; insertNetworks and updateModem work on its public __db and adapter fields
 * directly instead of calling a DAO method.
 */
package app.repository;

import android.util.Log;

import app.ModemApi;
import app.database.ModemDao;
import app.database.ModemDaoImpl;
import app.wifi.model.Modem;

import f.t.a.f_2;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.List;

import zalnevia.app.hike.BaseApplication;

public final class ModemRepository {
	/**
	 * Supplies the diskIO executor for database work and the mainThread executor for callbacks.
	 */
	public final ModemApi appExecutors;
	
	public final void insertModem(final Modem modem,
	                              InsertModemCallback callback) {
		if (modem == null) {
			Intrinsics.checkNotNullParameter(modem, "modem");
			throw null;
		}
		
		if (callback == null) {
			Intrinsics.checkNotNullParameter(callback, "callback");
			throw null;
		}
		
		Log.i("ModemRepository", "insertModem");
		// Held weakly so a pending insert does not keep the caller alive; if the callback is
		// collected first, the result is dropped silently.
		final WeakReference<InsertModemCallback> callbackRef = new WeakReference<>(callback);
		this.appExecutors.diskIO.execute(new Runnable() {
				public final void run() {
					// If insert throws, the main-thread post below is never reached, so the
					// callback is not told of the failure.
					ModemDao dao = BaseApplication.Companion.getDatabase().getModemDao();
					((ModemDaoImpl) dao).insert(modem);
					   ModemRepository.this.appExecutors.mainThread.execute(new Runnable() {
						public final void run() {
							InsertModemCallback insertModemCallback;
							if ((insertModemCallback = callbackRef.get()) != null) {
								insertModemCallback.onInserted(modem);
							}
						}
					});

				}
			});
	}

	public final void insertNetworks(final List<Modem> list,
	                                 InsertNetworksCallback callback) {
		if (list == null) {
			Intrinsics.checkNotNullParameter(list, "list");
			throw null;
		}
		
		if (callback == null) {
			Intrinsics.checkNotNullParameter(callback, "callback");
			throw null;
		}
		
		Log.i("ModemRepository", "insertOldNetworks");
		final WeakReference<InsertNetworksCallback> callbackRef = new WeakReference<>(callback);
		appExecutors.diskIO.execute(new Runnable() {
				public final void run() {
					ModemDao dao = BaseApplication.Companion.getDatabase().getModemDao();
					ModemDaoImpl daoImpl = (ModemDaoImpl) dao;
					daoImpl.__db.b();
					daoImpl.__db.c();
					// All modems are inserted in one transaction through one shared statement
					try {
						f.r.c<Modem> adapter = daoImpl.__insertionAdapterOfModem;
						f_2 statement = adapter.a();
						try {
							// A throw on any modem skips __db.k() for the whole batch. An empty
							// list binds nothing and still reaches k() and the callback.
							for (Modem modem : list) {
								adapter.a(statement, modem);
								((f.t.a.g.f_2) statement).a();
							}
						} finally {
							// Runs after the loop whether or not it threw, so the statement is
							// handed back once per batch.
							adapter.a(statement);
						}
						daoImpl.__db.k();
					} finally {
						daoImpl.__db.e();
					}
					   ModemRepository.this.appExecutors.mainThread.execute(new Runnable() {
							public final void run() {
								InsertNetworksCallback insertNetworksCallback;
								if ((insertNetworksCallback = callbackRef.get()) != null) {
									// The callback receives the caller's own list object, not rows
									// read back from the database.
									insertNetworksCallback.onNetworksInserted(list);
								}
							}
						});
				}
			});
	}

	public final void loadModems(LoadModemsCallback callback) {
		if (callback == null) {
			Intrinsics.checkNotNullParameter(callback, "callback");
			throw null;
		}
		
		Log.i("ModemRepository", "loadModems");
		final WeakReference<LoadModemsCallback> callbackRef = new WeakReference<>(callback);
		appExecutors.diskIO.execute(new Runnable() {
				public final void run() {
					// getAll runs on diskIO, and its list is captured for the main-thread
					// runnable.
					final List<Modem> modems = ((ModemDaoImpl) BaseApplication.Companion.getDatabase().getModemDao()).getAll();
					   ModemRepository.this.appExecutors.mainThread.execute(new Runnable() {
							public final void run() {
								LoadModemsCallback loadModemsCallback;
								if ((loadModemsCallback = callbackRef.get()) != null) {
									List<Modem> loaded = modems;
									// Null and empty results both go to onEmpty; for example, an
									// empty table gives an empty list, so onEmpty is called.
									if (loaded != null && !loaded.isEmpty()) {
										loadModemsCallback.onLoaded(modems);
									} else {
										loadModemsCallback.onEmpty();
									}
								}
							}
						});
				}
			});
	}
	
	public final void updateModem(final Modem modem, UpdateModemCallback callback) {
		if (modem == null) {
			Intrinsics.checkNotNullParameter(modem, "modem");
			throw null;
		}
		
		if (callback == null) {
			Intrinsics.checkNotNullParameter(callback, "callback");
			throw null;
		}
		
		Log.i("ModemRepository", "updateModem");
		final WeakReference<UpdateModemCallback> callbackRef = new WeakReference<>(callback);
		appExecutors.diskIO.execute(new Runnable() {
				public void run() {
					ModemDao dao = BaseApplication.Companion.getDatabase().getModemDao();
					ModemDaoImpl daoImpl = (ModemDaoImpl) dao;
					daoImpl.__db.b();
					daoImpl.__db.c();
					try {
						// Follows the same pattern as ModemDaoImpl.insert but uses the update
						// adapter and executes through frameworkStatement.b() instead of a().
						f.r.b<Modem> adapter = daoImpl.__updateAdapterOfModem;
						f_2 statement = adapter.a();
						try {
							adapter.a(statement, modem);
						} catch (Throwable error) {
							adapter.a(statement);
							throw error;
						}
						f.t.a.g.f_2 frameworkStatement = (f.t.a.g.f_2) statement;
						try {
							frameworkStatement.b();
						} catch (Throwable error) {
							adapter.a(statement);
							throw error;
						}
						// Free the shared statement so the adapter can reuse it
						if (statement == adapter.c) {
							adapter.a_4.set(false);
						}
						// Reached only when binding and execution both succeeded; any throw skips
						// it and goes to __db.e().
						daoImpl.__db.k();
					} finally {
						daoImpl.__db.e();
					}
					 // Posted whenever execution did not throw; nothing here checks how many rows
					 // changed.
					 ModemRepository.this.appExecutors.mainThread.execute(new Runnable() {
							public final void run() {
								UpdateModemCallback updateModemCallback;
								if ((updateModemCallback = callbackRef.get()) != null) {
									updateModemCallback.onUpdated(modem);
								}
							}
						});
				}
			});
	}
	
	public ModemRepository(ModemApi mAppExecutors) {
		// A null executor holder fails at construction rather than on the first call.
		if (mAppExecutors == null) {
			Intrinsics.checkNotNullParameter(mAppExecutors, "mAppExecutors");
			throw null;
		}
		
		this.appExecutors = mAppExecutors;
	}

}
