/*
 * String helpers that turn parse and charset errors into default results instead of exceptions:
 * zero for bad numbers, an empty string for failed decoding and null for failed encoding. The
 * substring helpers catch nothing, so out-of-range indexes still throw.
 */
package hsh.Java.common;

public final class StringUtils
{
   public static int parseIntOrZero(final String str)
   {
      int ret = 0;
      try
      {
         // Null, "12a" and out-of-range text such as "9999999999" all leave ret at 0.
         ret = Integer.parseInt(str);
      }
      catch (Exception ignored)
      {
      }
      return ret;
   }

   public static double parseDoubleOrZero(final String str)
   {
      double ret = 0;
      try
      {
         ret = Double.parseDouble(str);
      }
      catch (Exception ignored)
      {
      }
      return ret;
   }

   public static boolean isNullOrEmpty(final String str)
   {
      return (null == str) || str.isEmpty();
   }

   public static String decodeString(final byte[] data, final String charsetName)
   {
      String ret = "";
      try
      {
         // Null data or an unsupported charset name gives "".
         ret = new String(data, charsetName);
      }
      catch (Exception ignored)
      {
      }
      return ret;
   }

   public static String decodeRange(final byte[] data, final int offset, final int count, final String charsetName)
   {
      String ret = "";
      try
      {
         ret = new String(data, offset, count, charsetName);
      }
      catch (Exception ignored)
      {
      }
      return ret;
   }

   public static byte[] getBytes(final String str, final String charsetName)
   {
      // Stays null when str is null or the charset is unsupported, so the result must be checked
      // for null.
      byte[] ret = null;
      try
      {
         ret = str.getBytes(charsetName);
      }
      catch (Exception e)
      {
      }
      return ret;
   }

   public static String substringAt(final String str, final int startIndex, final int length)
   {
      // A negative length takes the rest of the string: ("abcdef", 2, -1) gives "cdef", while
      // ("abcdef", 2, 3) gives "cde".
      if (length < 0)
         return str.substring(startIndex);
      else
         return str.substring(startIndex, startIndex + length);
   }

   public static String lastChars(final String str, final int count)
   {
      int length = str.length();
      // Takes the last count characters: ("abcdef", 2) gives "ef".
      return str.substring(length - count, length);
   }
}
