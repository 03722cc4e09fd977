/*
 * Integer result codes: zero means success, and each kind of failure has its own negative value.
 */
package hsh.Java.common;

public class ResultCodes
{
   public static final int RESULT_OK = 0;
   public static final int RESULT_FAILED = -1;
   public static final int RESULT_TIMEOUT = -2;
   public static final int RESULT_CONNECT_FAILED = -3;
   public static final int RESULT_ABORTED = -4;
}
