/*
 * Owns one client socket and its two streams. Each receive and send runs on a thread of its own,
 * while every result comes back to a single dispatcher on the UI thread. init replaces the socket,
 * and FillConnectionInfo must run once the socket is connected; until then ReceiveDataObject and
 * sendMessage do nothing. Background threads capture the socket they started with. When they fail,
 * they post a close that takes effect only if that socket is still the current one, so a failure
 * from an old connection cannot close a new one.
 */
package hsh.Java.common;

import hsh.anzh.jb.AppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetBase /* Socket, its streams and the receive side */
{
   protected Socket m_objSocket;
   protected InputStream m_objInputStream;
   protected OutputStream m_objOutputStream;
   private Dispatcher receiveDispatcher;
   /**
    * True while a ReceiveDataObject read is pending. Read and written on the UI thread only.
    */
   private boolean m_bReceiving;

   /**
    * Closes any earlier socket and makes a fresh unconnected one, bound locally only when an
    * address or port is given. Returns false when that fails.
    */
   public boolean init(final String strLocalIp, final int sLocalPort, final Object p2, final Object p3,
         final SocketOptions options)
   {
      // Closing first also clears the streams and the pending-read flag, so a read still running
      // on the old socket cannot deliver into the new one.
      close();
      try
      {
         Socket objSocket = new Socket();
         if (!StringUtils.isNullOrEmpty(strLocalIp) || sLocalPort != 0)
         {
            // With only a port, the socket binds to that port on every local address. With an
            // address and port 0, the system picks the port.
            objSocket.bind(StringUtils.isNullOrEmpty(strLocalIp) ? new InetSocketAddress(sLocalPort)
                  : new InetSocketAddress(strLocalIp, sLocalPort));
         }
         m_objSocket = objSocket;
         return true;
      }
      catch (Exception e)
      {
         return false;
      }
   }

   public void FillConnectionInfo() throws IOException
   {
      // Both calls throw unless the socket is connected, so this must run after the connect.
      m_objInputStream = m_objSocket.getInputStream();
      m_objOutputStream = m_objSocket.getOutputStream();
   }

   private void close()
   {
      // Any failure to close is ignored, including having no socket yet, so the fields below are
      // always reset.
      try
      {
         m_objSocket.close();
      }
      catch (Exception ignored)
      {
      }
      m_objSocket = null;
      m_objInputStream = null;
      m_objOutputStream = null;
      // Clearing the flag lets the next connection start reading at once.
      m_bReceiving = false;
   }

   /**
    * Closes the socket and reports the failure to the receive dispatcher on the UI thread.
    */
   public void SendNotify(final int eventType, final int subType, final int errCode, final String strMessage)
   {
      close();
      AppInfo.sRunOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            // The failure reaches the dispatcher with the given eventType and errCode, the message
            // as subObject, and no NetMessage.
            dispatchReceive(eventType, errCode, strMessage, null);
         }
      });
   }

   /**
    * As SendNotify, but only while objSocket is still the current socket. Call on the UI thread.
    */
   public void NotifyCloseSocket(final Socket objSocket, final int eventType, final int subType, final int errCode,
         final String strMessage)
   {
      // A close posted by an old socket's thread can arrive after init has replaced that socket.
      // Comparing references drops it in that case.
      if (objSocket == m_objSocket)
      {
         SendNotify(eventType, subType, errCode, strMessage);
      }
   }

   private void postCloseSocket(final Socket objSocket, final String strMessage)
   {
      AppInfo.sRunOnUiThread(new Runnable()
      {
         @Override
         public void run()
         {
            // Background failures always report eventType 0 with RESULT_FAILED.
            NotifyCloseSocket(objSocket, 0, -1, ResultCodes.RESULT_FAILED, strMessage);
         }
      });
   }

   /**
    * Reads one whole message of messageClass in the background and dispatches it on the UI thread.
    * A call while a read is pending, or before a connection, does nothing.
    */
   public void ReceiveDataObject(final int timeout, final Object p1, final Class<? extends NetMessage> messageClass)
   {
      if (m_bReceiving || null == m_objInputStream)
         return;
      // Set before the thread starts, so another call on the UI thread in the meantime returns
      // early. The flag is cleared on delivery or by close.
      m_bReceiving = true;
      final Socket objSocket = m_objSocket;
      final InputStream objInputStream = m_objInputStream;
      new Thread(new Runnable()
      {
         @Override
         public void run()
         {
            NetMessage message;
            try
            {
               // The timeout applies to the whole socket, so a read that waits longer throws and
               // closes the connection. A timeout of 0 waits forever.
               objSocket.setSoTimeout(timeout);
               // The class needs an accessible no-argument constructor. Without one, the exception
               // is handled as a failed read.
               message = messageClass.newInstance();
               if (!message.readFrom(objInputStream, new StatusCode()))
                  message = null;
            }
            catch (Exception e)
            {
               message = null;
            }
            if (null == message)
            {
               // Fixed failure text for a receive that did not complete.
               postCloseSocket(objSocket, "\u63a5\u6536\u6570\u636e\u5931\u8d25");
               return;
            }
            final NetMessage netMessage = message;
            AppInfo.sRunOnUiThread(new Runnable()
            {
               @Override
               public void run()
               {
                  // Drops a message that arrives after the client moved to another socket.
                  if (objSocket == m_objSocket)
                  {
                     // Cleared before dispatch so the dispatcher can call ReceiveDataObject again
                     // for the next message.
                     m_bReceiving = false;
                     // Delivered messages always use eventType 1 with RESULT_OK.
                     dispatchReceive(1, ResultCodes.RESULT_OK, null, netMessage);
                  }
               }
            });
         }
      }).start();
   }

   /**
    * Writes the bytes in the background; a failed write closes the socket and is reported.
    */
   public void sendMessage(final byte[] data, final int p1, final Object p2)
   {
      // Captured now, so the thread writes to this connection even if init replaces it before the
      // write happens.
      final Socket objSocket = m_objSocket;
      final OutputStream objOutputStream = m_objOutputStream;
      if (null == objOutputStream)
         return;
      new Thread(new Runnable()
      {
         @Override
         public void run()
         {
            boolean written;
            // One whole frame at a time, whatever the order of the threads.
            synchronized (objOutputStream)
            {
               written = OutputStreamUtils.writeAll(objOutputStream, data, new StatusCode());
            }
            if (!written)
            {
               postCloseSocket(objSocket, "\u53d1\u9001\u6570\u636e\u5931\u8d25");
            }
         }
      }).start();
   }

   /**
    * Copies the dispatcher under the lock so dispatch runs outside it, and swallows its exceptions.
    */
   private void dispatchReceive(final int eventType, final int errCode, final Object subObject,
         final NetMessage netMessage)
   {
      Dispatcher d;
      synchronized (this)
      {
         d = receiveDispatcher;
      }
      try
      {
         if (null != d)
            d.dispatch(this, eventType, errCode, subObject, netMessage);
      }
      catch (Exception e)
      {
      }
   }

   public void setReceiveDispatcher(final Dispatcher dispatcher, final int dispatcherTag)
   {
      synchronized (this)
      {
         this.receiveDispatcher = dispatcher;
      }
   }

   public interface Dispatcher
   {
      public int dispatch(final NetBase sender, final int eventType, final int errCode, final Object subObject,
            final NetMessage netMessage);
   }
}
