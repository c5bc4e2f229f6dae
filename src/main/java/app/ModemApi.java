package app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executors of ModemRepository: table work on diskIO, results on mainThread.
 */
public final class ModemApi {
	public final Executor diskIO = Executors.newSingleThreadExecutor();
	public final Executor mainThread = new Executor() {
		private final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void execute(Runnable command) {
			handler.post(command);
		}
	};
}
