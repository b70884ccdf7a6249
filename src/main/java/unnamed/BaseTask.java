/*
 * Holds a context and a label for a task, plus a callback interface that reports success together
 * with the task itself.
 */
package unnamed;

import android.content.Context;

public class BaseTask
{
    public static final String TAG = BaseTask.class.getSimpleName();

    public Context context;

    public String label;

    public BaseTask(Context context)
    {
        this.context = context;
    }

    public interface ResultCallback
    {
        void onResult(boolean success, BaseTask task);
    }
}
