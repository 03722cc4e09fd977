/*
 * Holds one shared static string that starts empty.
 */
package galrito.home;

public class StringConstants {
	
	/**
	 * Not final, so any class can reassign it at runtime.
	 */
	public static String updateUrl="";
	

}
