/*
 * Casts an object to String, giving an empty string for null or for any value that is not a
 * String.
 */
package hsh.Java.common;

public class StringCast
{
   public static String asString(final Object object)
   {
      if (object instanceof String)
         return (String) object;
      else
         return "";
   }
}
