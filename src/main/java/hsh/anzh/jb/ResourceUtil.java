/*
 * Static helper for screen units.
 */
package hsh.anzh.jb;

import android.content.res.Resources;

/**
 * Resource helpers.
 */
public class ResourceUtil
{
    /**
     * Converts dp to pixels on this screen.
     */
    public static double dpToPx(double dp)
    {
        // The system's density is used, e.g. 80 dp at density 2.0 gives 160.0.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
