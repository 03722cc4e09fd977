/*
 * Mutable holder for one public String value, which starts as an empty string.
 */
package hsh.Java.common;

public class Text
{
   public String value;

   public Text()
   {
      super();
      value = "";
   }
}
