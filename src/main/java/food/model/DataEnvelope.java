package food.model;

import m9.c_2;

/**
 * Wraps a single value of type T; there is no setter, and getData() may return null.
 */
public class DataEnvelope<T> {
    @c_2("data")
    private T data;

    public T getData() {
        return data;
    }
}
