/*
 * Tests LocalSocketClient.sendVideoCommand against a Unix domain socket in a temporary folder. The
 * hcmd.socket system property points the shadowed LocalSocket at that socket. Each case starts an
 * HcmdDaemon or a silent server, sends the command and checks the string returned. The property is
 * cleared after each test, so other tests fall back to the endpoint's own path.
 */
package net.calvovio.bus.pass;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class LocalSocketClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Path socket;

    @Before
    public void setUp() {
        socket = folder.getRoot().toPath().resolve("hcmd.socket");
        System.setProperty("hcmd.socket", socket.toString());
    }

    @After
    public void tearDown() {
        System.clearProperty("hcmd.socket");
    }

    /**
     * Starts the daemon, sends one command, and closes the daemon even if the send throws, so the
     * next case binds a fresh socket.
     */
    private String sendTo(HcmdDaemon daemon) throws Exception {
        daemon.start();
        try {
            return LocalSocketClient.sendVideoCommand();
        } finally {
            daemon.close();
        }
    }

    @Test
    public void returnsTheReplyOnlyWhenItHoldsSuccess() throws Exception {
        assertEquals("$HTSCALER VIDEO success\r\n", sendTo(new HcmdDaemon(socket, "$HTSCALER VIDEO")));
        // A daemon that knows no command answers with error, and in that case the client returns
        // an empty string rather than the reply.
        assertEquals("", sendTo(new HcmdDaemon(socket)));
    }

    @Test
    public void returnsNothingWhenNoDaemonListensOrItClosesWithoutAReply() throws Exception {
        // No server is bound yet, so the connect fails and the client still returns an empty
        // string instead of throwing.
        assertEquals("", LocalSocketClient.sendVideoCommand());

        try (ServerSocketChannel daemon = silentDaemon(socket, 0)) {
            assertEquals("", LocalSocketClient.sendVideoCommand());
        }
    }

    /** A daemon that takes one command, holds the connection for the given time and closes it unanswered. */
    static ServerSocketChannel silentDaemon(Path socketFile, long holdMillis) throws IOException {
        ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(socketFile));
        new Thread(() -> {
            try (SocketChannel client = server.accept()) {
                // Reads up to 64 bytes of the command, then holds the connection for holdMillis
                // before try-with-resources closes it without writing anything.
                client.read(ByteBuffer.allocate(64));
                Thread.sleep(holdMillis);
            } catch (IOException | InterruptedException e) {
            }
        }).start();
        return server;
    }
}
