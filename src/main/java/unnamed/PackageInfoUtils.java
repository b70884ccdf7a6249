/*
 * Reads this app's own package data: the version name, and a string meta-data entry from the
 * manifest that serves as the event version.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageInfoUtils
{
	public static String getVersionName(Context context)
	{
		String version = null;
		if (context == null)
		{
			return null;
		}

		PackageManager pm = context.getPackageManager();
		PackageInfo pi;

		try
		{
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;

			// An empty version name is returned as null, the same as for a null context or a
			// package that can't be found.
			if (version != null && version.length() > 0)
				return version;
			else
				return null;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return version;
	}


	public static String getEventVersion(Context context)
	{
		// Stays empty if the package can't be found.
		String result = "";
		try
		{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			result = appInfo.metaData.getString("net.vallara.apevent.version");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return result;
	}
}
