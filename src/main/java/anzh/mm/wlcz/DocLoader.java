/*
 * Downloads a URL into memory on a new thread, then switches to the UI thread to hand the bytes to
 * the Dispatcher along with the caller's tag. The last dispatched bytes are kept in current so
 * that getText, called during or after the dispatch, can decode them. The listener field is
 * guarded by the loader's lock, while current is written only on the UI thread.
 */
package anzh.mm.wlcz;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import hsh.Java.common.ResultCodes;
import hsh.Java.common.StringUtils;
import hsh.anzh.jb.AppInfo;
import hsh.anzh.jb.LogUtil;

/**
 * Fetches documents in the background and hands each to the dispatcher on the UI thread, with the
 * tag it was loaded with. A load that fails is logged and not dispatched.
 */
public class DocLoader {

    private Dispatcher f_Dispatcher;

    /**
     * The document being dispatched, which getText decodes.
     */
    private byte[] current = new byte[0];

    /**
     * timeout is in milliseconds, 0 for none. The other parameters after url are not used.
     */
    public void loadUrl(final String url, final int timeout, String p2, String p3, String p4, boolean p5,
                        final int tag, Object p7, String p8, String p9, boolean p10,
                        Object p11, Object p12, Object p13, Object p14, boolean p15) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure ends in the catch below and is only logged. This includes a bad
                    // URL, a timeout, or a negative timeout rejected by the connection.
                    final byte[] buf = read(url, timeout);
                    AppInfo.sRunOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dispatch(buf, tag);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.log("DocLoader: " + url + ": " + e);
                }
            }
        }).start();
    }

    private static byte[] read(String url, int timeout) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // try-with-resources closes the stream whether the read finishes or throws.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole body is collected in memory through 4096-byte reads. read returns -1 only
            // at the end of the stream.
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void dispatch(byte[] buf, int tag) {
        // The listener is copied under the lock, then runs outside it.
        Dispatcher d;
        synchronized (this) {
            d = f_Dispatcher;
        }
        // Set before the listener runs, so getText inside the listener returns this document. It
        // keeps this value until the next dispatch.
        current = buf;
        try {
            // The state is always RESULT_OK and e is always null here, since failed loads never
            // reach dispatch. A listener exception is logged and does not propagate to the UI
            // loop.
            if (d != null) d.dispatch(this, ResultCodes.RESULT_OK, buf, tag, null);
        } catch (Exception e) {
            LogUtil.log("DocLoader: " + e);
        }
    }

    /**
     * The text of the document being dispatched.
     */
    public String getText(String charset) {
        return StringUtils.decodeString(current, charset);
    }

    public void setDispatcher(Dispatcher d, int t) {
        synchronized (this) {
            f_Dispatcher = d;
        }
    }

    /**
     * tag is the one given to loadUrl.
     */
    public interface Dispatcher {
        public int dispatch(DocLoader sender, int state, byte[] buf, int tag, Object e);
    }
}
