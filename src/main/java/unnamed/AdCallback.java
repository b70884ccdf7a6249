package unnamed;

/** Result of an ad request or show: null on success, else an error code. */
public interface AdCallback<T> {
    /**
     * Null means success; anything else is the error code.
     */
    void onResult(T result);
}
