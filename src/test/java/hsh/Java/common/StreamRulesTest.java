/*
 * Checks the rules that the stream helpers share. A MessageCodec frame is read back whole even
 * when each read returns only a few bytes, and an exhausted or truncated stream gives false. Once
 * a StatusCode has recorded a failure, every later writeAll and fillBuffer call given that status
 * returns false, even on a stream that works.
 */
package hsh.Java.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class StreamRulesTest
{
   @Test
   public void aFrameWrittenByEncodeReadsBackWholeAcrossSplitReads()
   {
      // The first two characters take three bytes each in UTF-8, so the payload's byte count
      // differs from its character count.
      byte[] text = "喵喵 %yhid%".getBytes(StandardCharsets.UTF_8);
      byte[] frame = MessageCodec.encode(text);
      // Hands out at most three bytes a read.
      ByteArrayInputStream trickle = new ByteArrayInputStream(frame)
      {
         @Override
         public synchronized int read(byte[] b, int off, int len)
         {
            // Capping each read at three bytes makes readFrom cope with many short reads instead
            // of getting the frame in one.
            return super.read(b, off, Math.min(len, 3));
         }
      };

      MessageCodec codec = new MessageCodec();
      assertTrue(codec.readFrom(trickle, new StatusCode()));
      assertArrayEquals(text, codec.payload);
      // The trickle stream is now exhausted, so a fresh codec finds no frame and returns false.
      assertFalse(new MessageCodec().readFrom(trickle, new StatusCode()));
      // A frame cut one byte short must also give false rather than a partial payload.
      assertFalse(new MessageCodec().readFrom(new ByteArrayInputStream(Arrays.copyOf(frame, frame.length - 1)),
            new StatusCode()));
   }

   @Test
   public void aStatusLetsStreamCallsRunUntilAFailureIsRecorded()
   {
      StatusCode status = new StatusCode();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[2];

      assertTrue(OutputStreamUtils.writeAll(out, new byte[] { 1, 2 }, status));
      assertTrue(InputStreamUtils.fillBuffer(new ByteArrayInputStream(out.toByteArray()), buf, status));
      assertArrayEquals(new byte[] { 1, 2 }, buf);

      OutputStream broken = new OutputStream()
      {
         @Override
         public void write(int b) throws IOException
         {
            throw new IOException("broken");
         }
      };
      // The broken stream throws on its first byte, and writeAll turns that into false and records
      // it in the shared status.
      assertFalse(OutputStreamUtils.writeAll(broken, buf, status));
      assertFalse(status.isSuccess());

      // out still works, yet with the failed status writeAll returns false and writes nothing, as
      // the size staying at 2 shows. fillBuffer likewise refuses a readable two-byte stream.
      assertFalse(OutputStreamUtils.writeAll(out, buf, status));
      assertEquals(2, out.size());
      assertFalse(InputStreamUtils.fillBuffer(new ByteArrayInputStream(new byte[2]), buf, status));
   }
}
