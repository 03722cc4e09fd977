/*
 * Joins two byte arrays into a new one, the first array's bytes followed by the second's. Neither
 * input is changed.
 */
package hsh.Java.common;

public final class ByteArrays
{
   public static byte[] concat(final byte[] first, final byte[] second)
   {
      byte[] ret = new byte[first.length + second.length];
      System.arraycopy(first, 0, ret, 0, first.length);
      System.arraycopy(second, 0, ret, first.length, second.length);
      return ret;
   }
}
