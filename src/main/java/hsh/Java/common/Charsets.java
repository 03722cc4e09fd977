/*
 * Standard charset names held as string constants, in the form the Java String encoding and
 * decoding calls accept.
 */
package hsh.Java.common;

public class Charsets
{
   public static final String CHARSET_UTF8 = "UTF-8";
   public static final String CHARSET_US_ASCII = "US-ASCII";
   public static final String CHARSET_GBK = "GBK";
}
