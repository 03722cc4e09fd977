/*
 * Creates a random id once per length and stores it in a private preferences file, so the same id
 * comes back after the app restarts.
 */
package anzh.mm.zqzb;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class IdUtil {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";

    /**
     * A random id of letters and digits, made on the first call and kept in the app's preferences,
     * so that later calls give the same one.
     */
    public static String generateId(int length, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("IdUtil", Context.MODE_PRIVATE);
        // There is one key per length, so asking for 8 and for 16 characters gives two unrelated
        // ids.
        String key = "id" + length;
        String id = prefs.getString(key, null);
        if (id == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                // Each character is drawn with SecureRandom from the 36 in CHARS.
                sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            }
            id = sb.toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
