/*
 * Inserts into a list at an index and returns false instead of throwing when the insert fails.
 */
package hsh.Java.common;

import java.util.List;

public final class SafeLists
{
   public static boolean insertSafe(final List<Object> list, final int index, final Object value)
   {
      boolean ret = true;
      // A negative index appends to the end: index -1 on a list of 3 elements adds the value at
      // position 3.
      if (index < 0)
      {
         try
         {
            list.add(value);
         }
         catch (Exception e)
         {
            ret = false;
         }
      }
      else
      {
         try
         {
            list.add(index, value);
         }
         catch (Exception e)
         {
            ret = false;
         }
      }
      return ret;
   }
}
