package stub;

import java.io.File;

/**
 * Starts the two stand-ins once per JVM, serving the files under stubs/ (-Dstubs.dir).
 */
public class Servers {

    public static DocsServer docs;
    public static MessageServer messages;
    public static final File DIR = new File(System.getProperty("stubs.dir", "stubs"));

    public static synchronized void start() throws Exception {
        if (docs != null) return;
        docs = new DocsServer(DIR);
        messages = new MessageServer(new File(DIR, "notices.txt"));
    }
}
