/*
 * Passes straight through to PackageManager.getPackageInfo and leaves NameNotFoundException to the
 * caller.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
	public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags)
			throws PackageManager.NameNotFoundException {
		return pm.getPackageInfo(packageName, flags);
	}
}
