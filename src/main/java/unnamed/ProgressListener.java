/*
 * Callback interface for a task's start, its integer progress updates and its completion.
 */
package unnamed;

public interface ProgressListener {
    void setProgress(int progress);

    void onStart();

    void onComplete();
}
