/*
 * Stand-in for the vendor's welcome-page server, which can't be had. An HTTP server on this
 * machine, on the port of the welcome_base_url setting, that answers GET <path>/<name> with the
 * file <name> of a folder (stubs/welcome holds the configuration settings.json and the pages), and
 * 404 for a name the folder lacks. Runs are started with start(context, folder); a later start
 * serves the folder it names.
 */
package welcome;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class WelcomeStandIn {
    private static ServerSocket server;
    private static volatile File folder;

    private WelcomeStandIn() {}

    public static synchronized void start(Context context, File files) throws IOException {
        folder = files;
        if (server != null) return;
        Uri base = Uri.parse(context.getString(com.zenvavo.laurene4050.R.string.welcome_base_url));
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), base.getPort()));
        ServerSocket socket = server;
        Thread thread = new Thread(() -> serve(socket), "welcome-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public static synchronized void stop() throws IOException {
        if (server != null) server.close();
        server = null;
    }

    private static void serve(ServerSocket socket) {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = in.readLine();
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    // headers are not needed
                }
                String path = requestLine == null ? "/" : requestLine.split(" ")[1];
                File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
                boolean found = file.isFile();
                byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
                String type = file.getName().endsWith(".json") ? "application/json" : "text/html";
                OutputStream out = client.getOutputStream();
                out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: " + type
                        + "; charset=utf-8\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // A closed server ends the loop; a broken request is dropped.
            }
        }
    }
}
