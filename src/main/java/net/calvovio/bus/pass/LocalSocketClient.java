/*
 * Sends a text command over a Unix-domain socket at a fixed filesystem path and returns the reply
 * only if it contains "success". Each call opens a fresh socket, writes, does a single read and
 * closes, keeping the socket in a static field. MainActivity calls it from its single handler
 * thread, so those calls do not overlap.
 */
package net.calvovio.bus.pass;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.InputStream;

public class LocalSocketClient {

    static LocalSocket socket = null;


    public static String sendVideoCommand() {

        return sendCommand("$HTSCALER VIDEO\r\n");
    }

    private static String sendCommand(String command) {

        InputStream in = null;
        // The single read fills at most 65 bytes, so a longer reply is cut off; for example, a
        // reply whose "success" starts after byte 65 yields an empty string.
        byte[] buff = new byte[65];
        String info = "";

        try {
            socket = new LocalSocket();

            if (socket != null) {

                if (!socket.isConnected()) {

                    LocalSocketAddress.Namespace nsAddress = LocalSocketAddress.Namespace.FILESYSTEM;
                    LocalSocketAddress localSocketAddress = new LocalSocketAddress("/data/hcmd.socket", nsAddress);

                    socket.connect(localSocketAddress);
                }

                socket.getOutputStream().write(command.getBytes());
                in = socket.getInputStream();

                int len = in.read(buff);
                socket.close();

                // read returns -1 when the server closes without a reply.
                info = new String(buff, 0, Math.max(len, 0));

                if (info.contains("success")) {
                    return info;
                }
            }

        } catch (IOException e1) {
            e1.printStackTrace();

            // Closes the socket that a failed connect, write or read would leave open.
            try {
                socket.close();
            } catch (IOException e2) {
            }
        }

        // Reached when the reply has no "success", when the reply is empty, or after any I/O
        // failure.
        return "";
    }
}
