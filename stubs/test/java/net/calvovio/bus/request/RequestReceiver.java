/*
 * Stand-in for the crew's request receiver on the bus, a server that can't be had here: it listens
 * on this machine on the given port (7787 by default), reads one Java-serialized RequestMessage from
 * each connection and prints it on a line of its own.
 * Alone: java -cp target/classes stubs/test/java/net/calvovio/bus/request/RequestReceiver.java [port]
 */
package net.calvovio.bus.request;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RequestReceiver extends Thread {

    private final ServerSocket server;

    /** Every request received, in order. */
    public final BlockingQueue<RequestMessage> received = new LinkedBlockingQueue<>();

    public RequestReceiver(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept();
                 ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
                RequestMessage request = (RequestMessage) in.readObject();
                System.out.println(request);
                received.add(request);
            } catch (IOException | ClassNotFoundException e) {
                if (!server.isClosed())
                    e.printStackTrace();
            }
        }
    }

    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws IOException {
        new RequestReceiver(args.length > 0 ? Integer.parseInt(args[0]) : 7787).run();
    }
}
