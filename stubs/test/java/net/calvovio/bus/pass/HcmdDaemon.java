/*
 * Stand-in for the device's command daemon behind /data/hcmd.socket: listens on a Unix domain
 * socket file of this machine, reads one command line from each connection, prints it, and answers
 * "<command> success" for a command that it knows, "<command> error" for any other.
 * Alone: java stubs/test/java/net/calvovio/bus/pass/HcmdDaemon.java /tmp/hcmd.socket
 */
package net.calvovio.bus.pass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class HcmdDaemon extends Thread {

    private final ServerSocketChannel server;
    private final Set<String> knownCommands;

    /** Every command line received, with its line end. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    public HcmdDaemon(Path socketFile, String... knownCommands) throws IOException {
        Files.deleteIfExists(socketFile);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(socketFile));
        this.knownCommands = Set.of(knownCommands);
        setDaemon(true);
    }

    @Override
    public void run() {
        while (server.isOpen()) {
            try (SocketChannel client = server.accept()) {
                String line = readLine(client);
                String command = line.trim();
                System.out.println("hcmd: " + command);
                received.add(line);
                String reply = command + (knownCommands.contains(command) ? " success\r\n" : " error\r\n");
                client.write(ByteBuffer.wrap(reply.getBytes()));
            } catch (IOException e) {
                if (server.isOpen())
                    e.printStackTrace();
            }
        }
    }

    private static String readLine(SocketChannel client) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        ByteBuffer one = ByteBuffer.allocate(1);
        while (client.read(one.clear()) > 0) {
            line.write(one.get(0));
            if (one.get(0) == '\n')
                break;
        }
        return line.toString();
    }

    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws IOException {
        new HcmdDaemon(Path.of(args.length > 0 ? args[0] : "/tmp/hcmd.socket"), "$HTSCALER VIDEO").run();
    }
}
