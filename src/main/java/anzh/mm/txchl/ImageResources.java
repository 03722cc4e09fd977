/*
 * Looks up a drawable id by name in the app's own package, using the context AppInfo supplies.
 */
package anzh.mm.txchl;

import android.content.Context;

import hsh.anzh.jb.AppInfo;

public class ImageResources {

    /**
     * The app's drawable of that name, or 0 when there is none.
     */
    public static int getResourceId(String name) {
        Context context = AppInfo.getApp();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
