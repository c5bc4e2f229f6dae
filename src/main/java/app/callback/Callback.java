/*
 * Declares a one-method listener that receives a single result of any type through onResult.
 */
package app.callback;

public interface Callback {
	void onResult(Object result);
}
