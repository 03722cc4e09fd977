/*
 * Declares an empty final class with no fields or methods.
 */
package hsh.Java.common;

public final class Helpers
{
}
