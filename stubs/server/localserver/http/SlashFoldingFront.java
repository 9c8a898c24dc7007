// Stands in for the front web server of the app's servers, which takes a request path that starts with a doubled
// slash ("//app/v1/urgroup", as the app writes URL_API + "/app/...") as the single-slash path. The JDK's HttpServer
// refuses such a request line, so this front takes the connections on the public port, folds the leading slashes of
// each request line and relays the connection to the HttpServer behind it, one request per connection.
package localserver.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

public final class SlashFoldingFront {

    private final ServerSocket socket;
    private final InetSocketAddress backend;
    private final ExecutorService executor;

    /** Binds 127.0.0.1:port (0 = a free port) for the HttpServer at backend; call start(). */
    public SlashFoldingFront(int port, InetSocketAddress backend, ExecutorService executor) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.backend = backend;
        this.executor = executor;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void start() {
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    executor.execute(() -> relay(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing
        }
    }

    private void relay(Socket client) {
        try (Socket c = client; Socket server = new Socket(backend.getAddress(), backend.getPort())) {
            InputStream in = c.getInputStream();
            server.getOutputStream().write(fold(readHead(in)));
            executor.execute(() -> copy(in, server));
            copy(server.getInputStream(), c);
        } catch (IOException ignored) {
            // the client or the server closed the connection
        }
    }

    /** The request line and headers, up to and with the empty line. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        int last = 0;
        while ((b = in.read()) != -1) {
            head.write(b);
            last = (last << 8) | b;
            if (last == 0x0d0a0d0a) {
                break;
            }
        }
        return head.toByteArray();
    }

    /** Folds the leading slashes of the request target and asks the server to close after its reply. */
    private static byte[] fold(byte[] head) {
        String[] lines = new String(head, StandardCharsets.ISO_8859_1).split("\r\n", -1);
        StringBuilder out = new StringBuilder(lines[0].replaceFirst(" //+", " /")).append("\r\n");
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].isEmpty()) {
                break;
            }
            if (!lines[i].regionMatches(true, 0, "Connection:", 0, 11)) {
                out.append(lines[i]).append("\r\n");
            }
        }
        out.append("Connection: close\r\n\r\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void copy(InputStream from, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = from.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }
}
