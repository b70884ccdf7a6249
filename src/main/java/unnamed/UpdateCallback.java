/*
 * Receives the stages and outcome of VirusScanner.checkUpdate's engine update run.
 */
package unnamed;

public interface UpdateCallback {
    void onCheckStart();

    void onProgress(int progress);

    void onComplete(boolean updated);

    void onUpdateStart();

    void onUpdateFailed();
}
