/*
 * Reads bytes from an InputStream and can share an optional StatusCode that records failure across
 * calls. readOnce does a single read only while the status still reports success; if the read
 * throws, it sets the status to RESULT_FAILED and returns -1. readFully calls readOnce repeatedly
 * until count bytes have arrived, and fillBuffer uses it to fill a whole array. A null status
 * turns off the status checks.
 */
package hsh.Java.common;

import java.io.InputStream;

public class InputStreamUtils
{
   public static int readOnce(final InputStream inputStream, final byte[] data, final int offset, final int length,
         StatusCode status)
   {
      // The value -1 is kept when the read is skipped because of an earlier failure or when it
      // throws, so callers see the same result as end of stream.
      int ret = -1;
      boolean keepGoing;
      if (null == status)
         keepGoing = true;
      else
         keepGoing = status.isSuccess();
      if (keepGoing)
      {
         try
         {
            ret = inputStream.read(data, offset, length);
         }
         catch (Exception ignored)
         {
            if (null != status)
            {
               status.setStatus(ResultCodes.RESULT_FAILED);
            }
         }
      }
      return ret;
   }

   public static boolean readFully(final InputStream inputStream, final byte[] data, final int offset, final int count,
         StatusCode status)
   {
      int numRead = 0;
      while (numRead < count)
      {
         int numLeft = count - numRead;
         int n = readOnce(inputStream, data, offset + numRead, numLeft, status);
         // End of stream, an exception or an already failed status stops the loop with false;
         // bytes read before that stay in data.
         if (n < 0)
            return false;
         numRead += n;
      }
      return true;
   }

   public static boolean fillBuffer(final InputStream inputStream, final byte[] data, StatusCode status)
   {
      return readFully(inputStream, data, 0, data.length, status);
   }
}
