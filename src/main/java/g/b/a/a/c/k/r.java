package g.b.a.a.c.k;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * The app's static helpers: lazy values, text replacement and moving between activities.
 */
public final class r {

	public static <T> Lazy<T> a(Function0<? extends T> initializer) {
		return LazyKt.lazy(initializer);
	}

	/**
	 * Replaces every occurrence of oldValue; the mask is not read.
	 */
	public static String a(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
		return StringsKt.replace(text, oldValue, newValue, ignoreCase);
	}

	public static void a(Activity activity, Class<?> target, Bundle extras) {
		a(activity, target, extras, false);
	}

	/**
	 * Starts target with the extras, then finishes the calling activity when asked.
	 */
	public static void a(Activity activity, Class<?> target, Bundle extras, boolean finish) {
		Intent intent = new Intent(activity, target);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivity(intent);
		if (finish) {
			activity.finish();
		}
	}

	/**
	 * Closes the app from this activity.
	 */
	public static void a(Activity activity) {
		activity.finish();
	}

	private r() {
	}
}
