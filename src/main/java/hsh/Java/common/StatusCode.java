/*
 * Holds one result code. isSuccess is true until setStatus stores something other than RESULT_OK.
 */
package hsh.Java.common;

public class StatusCode
{
   /**
    * Holds one of the ResultCodes values; a new status is RESULT_OK.
    */
   private int status = ResultCodes.RESULT_OK;

   public boolean isSuccess()
   {
      return status == ResultCodes.RESULT_OK;
   }

   public void setStatus(final int status)
   {
      this.status = status;
   }
}
