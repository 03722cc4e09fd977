/*
 * Reads a big-endian 32-bit int from a byte array, the order MessageCodec uses for its frame
 * header.
 */
package hsh.Java.common;

public final class IntBytes
{
   /**
    * Reads four bytes at offset, most significant first.
    */
   public static int getInt(final byte[] buf, final int offset)
   {
      // & 0xFF stops sign extension: bytes 0x00 0x00 0x01 0x2C give 300. offset+3 must lie inside
      // buf.
      return ((buf[offset] & 0xFF) << 24) | ((buf[offset + 1] & 0xFF) << 16) | ((buf[offset + 2] & 0xFF) << 8)
            | (buf[offset + 3] & 0xFF);
   }
}
