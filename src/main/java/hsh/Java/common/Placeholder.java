/*
 * Declares an empty class with no fields or methods.
 */
package hsh.Java.common;

public class Placeholder
{
}
