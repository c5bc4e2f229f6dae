package app.wifi.model;

/**
 * Status of a resource that is provided to the UI.
 */
public enum Status {
    /**
     * Reordering changes the ordinals: SUCCESS is 0, ERROR 1, LOADING 2.
     */
    SUCCESS,
    ERROR,
    LOADING,
}
