/*
 * Marker interface with no methods, implemented by EventBusHolderImpl.
 */
package app.eventbus;

public interface EventBusHolder {
}
