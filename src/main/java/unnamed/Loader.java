/*
 * Holds a loader's id, completion listener and lifecycle flags, and builds short debug strings,
 * either for any object or for this loader with its id.
 */
package unnamed;

import android.support.v4.util.DebugUtils;

public final class Loader<D>
{

	/**
	 * Closes the brace that buildShortClassTag leaves open after the class name and identity hash.
	 */
	public static String describe(Object obj) {
        StringBuilder stringbuilder = new StringBuilder(64);
        DebugUtils.buildShortClassTag(obj, stringbuilder);
        stringbuilder.append("}");
        return stringbuilder.toString();
    }

    @Override
    public final String toString() {
        // Same tag as describe, with " id=" and loaderId inserted before the closing brace.
        StringBuilder stringbuilder = new StringBuilder(64);
        DebugUtils.buildShortClassTag(this, stringbuilder);
        stringbuilder.append(" id=");
        stringbuilder.append(loaderId);
        stringbuilder.append("}");
        return stringbuilder.toString();
    }

    public int loaderId;
	public OnLoadCompleteListener<D> listener;
    public boolean started;
    public boolean abandoned;
    public boolean reset;
    public boolean contentChanged;
    public boolean processingChange;


	public interface OnLoadCompleteListener<D>
	{
	}
}
