/*
 * Frames a payload with its length for writing to a stream, and reads one such frame back into
 * payload.
 */
package hsh.Java.common;

import java.io.InputStream;

/**
 * A frame is the payload's length in four bytes (IntBytes order), then the payload.
 */
public class MessageCodec extends NetMessage
{
   public byte[] payload;

   public static byte[] encode(final byte[] data)
   {
      int n = data.length;
      // The length goes first, most significant byte first: a 300-byte payload gets the header 0,
      // 0, 1, 44.
      return ByteArrays.concat(new byte[] { (byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n }, data);
   }

   @Override
   public boolean readFrom(final InputStream inputStream, final StatusCode status)
   {
      byte[] header = new byte[4];
      if (!InputStreamUtils.fillBuffer(inputStream, header, status))
         return false;
      int length = IntBytes.getInt(header, 0);
      // A header with the top bit set reads as a negative length and is refused before anything is
      // allocated.
      if (length < 0)
         return false;
      payload = new byte[length];
      return InputStreamUtils.fillBuffer(inputStream, payload, status);
   }
}
