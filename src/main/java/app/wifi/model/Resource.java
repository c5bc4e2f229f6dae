package app.wifi.model;

/**
 * A generic class that holds a value with its loading status.
 */
public abstract class Resource<T> {
    public final Status status;

    public final T data;

    /**
     * Bit 2 of defaultsMask replaces the data with null.
     */
    public Resource(Status status, T data, String message, int defaultsMask) {

        this.status = status;
        // Only bit 2 of defaultsMask is read; status is always kept as given.
        this.data = (defaultsMask & 2) != 0 ? null : data;
    }

    public Status getStatus() {
        return status;
    }

    public static final class Success<T> extends Resource<T>{

        public Success(T data) {
            // 4 leaves bit 2 clear, so the data passed in is kept.
            super(Status.SUCCESS, data, null, 4);
        }

    }

    public static final class Loading<T> extends Resource<T>{
        public Loading(T data, int defaultsMask) {
            super(Status.LOADING, data, null, 4);
        }
    }
}
