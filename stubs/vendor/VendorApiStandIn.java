/*
 * Stand-in for the vendor's web API (catalogue, subscription check, legacy-access sign-in and
 * sign-up, deletion), whose server can't be had. An HTTP server on this machine, on a free port
 * that start(context) writes to the app's base-URL settings, that refuses every request as a
 * licence server does: status 403 with the API's error body {"statusCode": 403, "result":
 * {"error": ...}}. With no stand-in running, requests fail to connect and are refused too.
 */
package vendor;

import android.content.Context;
import androidx.preference.PreferenceManager;

import app.billing.BillingManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class VendorApiStandIn {
    private static ServerSocket server;

    private VendorApiStandIn() {}

    public static synchronized void start(Context context) throws IOException {
        if (server != null) return;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        String url = "http://localhost:" + server.getLocalPort() + "/";
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(BillingManager.BASE_URL_SETTING, url)
                .putString(BillingManager.BASE_URL_DEVELOPMENT_SETTING, url)
                .commit();
        ServerSocket socket = server;
        Thread thread = new Thread(() -> serve(socket), "vendor-api-stand-in");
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
                int length = 0;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                for (int i = 0; i < length; i++) in.read();
                String path = requestLine == null ? "" : requestLine.split(" ")[1];
                byte[] body = ("{\"statusCode\":403,\"result\":{\"error\":\"Access to " + path
                        + " is refused.\"}}").getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 403 Forbidden\r\nContent-Type: application/json\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // A closed server ends the loop; a broken request is dropped.
            }
        }
    }
}
