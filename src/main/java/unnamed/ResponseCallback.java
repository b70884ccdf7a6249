package unnamed;

/** Result of a request: the response, or the error that stopped it. */
public interface ResponseCallback<T> {
    void onResponse(T response);

    void onError(DownloadError error);
}
