package hsh.Java.common;

import java.io.InputStream;

/**
 * A message that NetBase.ReceiveDataObject creates from its class and asks to read itself.
 */
public abstract class NetMessage
{
   /**
    * Reads one whole message; false when the stream ends or fails first.
    */
   public abstract boolean readFrom(InputStream inputStream, StatusCode status);
}
