package stub;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the message server behind server.example:38817, on port 38817 of this machine.
 * Each message is a frame: its length in four bytes (most significant first), then its bytes.
 * To "%yhid%id" it answers "$zmmf$" and the lines of the notices file, CRLF between them; to
 * "%gmmf%notice" it answers "$gmdz$" and a result made from that notice and the client's id; any
 * other command it only logs.
 */
public class MessageServer {

    /**
     * Every message received, in order.
     */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private final List<String> notices;
    private final ServerSocket serverSocket;

    public MessageServer(File noticesFile) throws IOException {
        notices = Files.readAllLines(noticesFile.toPath(), StandardCharsets.UTF_8);
        serverSocket = new ServerSocket(38817, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket client = serverSocket.accept();
                    new Thread(() -> serve(client)).start();
                }
            } catch (IOException e) {
                // The server socket is closed.
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void serve(Socket client) {
        String id = "";
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                String text = new String(frame, StandardCharsets.UTF_8);
                log.add(text);
                System.out.println("MessageServer: " + text);
                if (text.startsWith("%yhid%")) {
                    id = text.substring(6);
                    send(out, "$zmmf$" + String.join("\r\n", notices));
                } else if (text.startsWith("%gmmf%")) {
                    send(out, "$gmdz$" + result(text.substring(6), id));
                }
            }
        } catch (IOException e) {
            // The client has gone.
        }
    }

    /**
     * The notice, who asked for it, and a code that only that pair gives.
     */
    public static String result(String notice, String id) {
        String code = Integer.toUnsignedString((id + "|" + notice).hashCode(), 36);
        return notice + "\r\n" + id + " #" + code;
    }

    private static void send(DataOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }
}
