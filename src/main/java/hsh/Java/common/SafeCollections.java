/*
 * Adds an object to a collection and returns the add result, or false instead of throwing, for
 * example when the collection is unmodifiable.
 */
package hsh.Java.common;

import java.util.Collection;

public final class SafeCollections
{
   public static boolean addSafe(final Collection<Object> collection, final Object value)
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
