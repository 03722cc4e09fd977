/*
 * Copies an ArrayList of strings into a String array, keeping size and order.
 */
package anzh.mm.util;

import java.util.ArrayList;

public class StringListUtils {

    public static String[] toStringArray(ArrayList<String> arrayList){
        return arrayList.toArray(new String[0]);
    }
}
