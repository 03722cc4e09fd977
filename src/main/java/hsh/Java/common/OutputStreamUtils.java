/*
 * Writes bytes to an OutputStream and can share an optional StatusCode. writeChecked skips the
 * write when the status already reports failure; if the write throws, it sets the status to
 * RESULT_FAILED and returns false. writeAll writes a whole array through it, and closeQuietly
 * closes a stream and ignores any exception.
 */
package hsh.Java.common;

import java.io.OutputStream;

public class OutputStreamUtils
{
   public static void closeQuietly(final OutputStream outputStream)
   {
      try
      {
         outputStream.close();
      }
      catch (Exception ignored)
      {
      }
   }

   public static boolean writeChecked(final OutputStream outputStream, final byte[] data, final int offset,
         final int count, StatusCode status)
   {
      boolean keepGoing;
      if (null == status)
         keepGoing = true;
      else
         keepGoing = status.isSuccess();
      if (keepGoing)
      {
         try
         {
            outputStream.write(data, offset, count);
            return true;
         }
         catch (Exception ignored)
         {
            if (null != status)
            {
               status.setStatus(ResultCodes.RESULT_FAILED);
            }
         }
      }
      // Reached when the write was skipped or threw.
      return false;
   }

   public static boolean writeAll(final OutputStream outputStream, final byte[] data, StatusCode status)
   {
      return writeChecked(outputStream, data, 0, data.length, status);
   }
}
