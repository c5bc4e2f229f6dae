package app.wifi.model;

/**
 * A helper class to tag an object.
 */
public class Tagged<T> {


    /**
     * Starts false and may change later; value is fixed at construction.
     */
    public final T value;
    /**
     * Not set by the constructor, so every new Tagged starts with flag false.
     */
    public boolean flag;

    public Tagged(T value) {
        this.value = value;
    }

}
