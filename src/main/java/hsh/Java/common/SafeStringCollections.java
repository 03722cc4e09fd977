/*
 * Adds a string to a collection and returns the add result, or false instead of throwing when the
 * add fails.
 */
package hsh.Java.common;

import java.util.Collection;

public final class SafeStringCollections
{
   public static boolean addStringSafe(final Collection<String> collection, final String value)
   {
      boolean ret = false;
      try
      {
         ret = collection.add(value);
      }
      catch (Exception ignored)
      {
      }
      return ret;
   }
}
