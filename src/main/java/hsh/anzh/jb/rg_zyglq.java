package hsh.anzh.jb;

import android.content.res.Resources;

/**
 * Resource helpers.
 */
public class rg_zyglq
{
    /**
     * Converts dp to pixels on this screen.
     */
    public static double rg_n11056(double dp)
    {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
