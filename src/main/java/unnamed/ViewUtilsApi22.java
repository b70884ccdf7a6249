/*
 * Sets a view's four bounds by calling View's non-public setLeftTopRightBottom through reflection.
 * The method is looked up once and cached in statics for all later calls.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ViewUtilsApi22 extends ViewBoundsSetter {

    private static Method setLeftTopRightBottomMethod;
    private static boolean setLeftTopRightBottomMethodFetched;

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (!setLeftTopRightBottomMethodFetched) {
            try {
                setLeftTopRightBottomMethod = View.class.getDeclaredMethod(
                        "setLeftTopRightBottom", int.class, int.class, int.class, int.class);
                setLeftTopRightBottomMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsApi22", "Failed to retrieve setLeftTopRightBottom method", e);
            }
            // The flag is set even when the lookup fails, so a missing method is not searched for
            // again and later calls do nothing.
            setLeftTopRightBottomMethodFetched = true;
        }
        if (setLeftTopRightBottomMethod != null) {
            try {
                setLeftTopRightBottomMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException e) {
                // Do nothing
            } catch (InvocationTargetException e) {
                // Errors thrown inside the method are rethrown unchecked with their original
                // cause; access failures are ignored.
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
