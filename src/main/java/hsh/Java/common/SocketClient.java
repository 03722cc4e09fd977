/*
 * Opens a TCP connection on a background thread and reports the outcome on the UI thread through
 * AppInfo.sRunOnUiThread. connectAsync first prepares the socket with init. The worker thread then
 * connects using the given timeout. On success the UI thread fills in the connection info and
 * calls the registered Dispatcher; on failure it passes a result code and a message to
 * NotifyCloseSocket. The dispatcher and its tag are written and read under the object's lock, so
 * they can be set from another thread.
 */
package hsh.Java.common;

import hsh.anzh.jb.AppInfo;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketClient extends NetBase /* Socket client communication */
{
   private Dispatcher dispatcher;
   private int dispatcherTag;

   public SocketClient()
   {
      super();
   }

   public int dispatchEvent()
   {
      Dispatcher d;
      int dt;
      // Both fields are copied under the lock so the pair stays consistent, and dispatch is then
      // called outside the lock. The method returns 0 when no dispatcher is set.
      synchronized (this)
      {
         d = dispatcher;
         dt = dispatcherTag;
      }
      return null != d ? d.dispatch(this, dt) : 0;
   }

   public void connectAsync(final String host, final int port, final int timeout, final SocketOptions options,
         final String strLocalIp, final int sLocalPort)
   {
      if (!init(strLocalIp, sLocalPort, null, null, options))
      {
         // Initialization failed: the failure is reported through SendNotify with -1 codes and a
         // fixed message, and no thread is started.
         SendNotify(0, -1, -1, "\u521d\u59cb\u5316\u5bf9\u8c61\u5931\u8d25");
      }
      else
      {
         // Keeps the socket that is current at this call, so the worker and its callbacks act on
         // this socket even if m_objSocket is replaced later.
         final Socket objSocket = m_objSocket;
         new Thread(new Runnable()
         {
            @Override
            public void run()
            {
               int res = ResultCodes.RESULT_OK;
               String strMessage = "";
               try
               {
                  objSocket.connect(new InetSocketAddress(host, port), timeout);
                  if (objSocket.isConnected())
                  {
                     AppInfo.sRunOnUiThread(new Runnable()
                     {
                        @Override
                        public void run()
                        {
                           try
                           {
                              // Skips the success handling when m_objSocket no longer refers to
                              // the socket this attempt connected, so a stale attempt does not
                              // dispatch.
                              if (objSocket == m_objSocket)
                              {
                                 FillConnectionInfo();
                                 dispatchEvent();
                              }
                           }
                           catch (Exception e)
                           {
                           }
                        }
                     });
                     // Returns here so the failure notification below is not posted as well.
                     return;
                  }
                  else
                  {
                     res = ResultCodes.RESULT_CONNECT_FAILED;
                     strMessage = "\u53d6\u8fde\u63a5\u4fe1\u606f\u5931\u8d25";
                  }
               }
               catch (SocketTimeoutException e)
               {
                  // A timeout maps to RESULT_TIMEOUT (-2), and the exception's message is appended
                  // to the text.
                  res = ResultCodes.RESULT_TIMEOUT;
                  strMessage = "\u8fde\u63a5\u670d\u52a1\u5668\u8d85\u65f6: " + e.getMessage();
               }
               catch (Exception e)
               {
                  res = ResultCodes.RESULT_CONNECT_FAILED;
                  strMessage = "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25: " + e.getMessage();
               }
               // Final copies are needed so the anonymous Runnable can capture the result code and
               // the message.
               final int res2 = res;
               final String strMessage2 = strMessage;
               AppInfo.sRunOnUiThread(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     try
                     {
                        // Every failure path ends here, passing the captured socket, the result
                        // code and the message.
                        NotifyCloseSocket(objSocket, 0, -1, res2, strMessage2);
                     }
                     catch (Exception e)
                     {
                     }
                  }
               });
            }
         }).start();
      }
   }

   /**
    * May be called before or after connectAsync; dispatchEvent uses whichever values are in place
    * when it runs.
    */
   public void setConnectDispatcher(Dispatcher dispatcher, int dispatcherTag)
   {
      synchronized (this)
      {
         this.dispatcher = dispatcher;
         this.dispatcherTag = dispatcherTag;
      }
   }

   /**
    * Receives the connected client and the tag given to setConnectDispatcher; its int result
    * becomes the return value of dispatchEvent.
    */
   public interface Dispatcher
   {
      public int dispatch(final SocketClient client, final int dispatcherTag);
   }
}
