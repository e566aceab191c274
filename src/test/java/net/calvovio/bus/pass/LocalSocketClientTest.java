package net.calvovio.bus.pass;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("", sendTo(new HcmdDaemon(socket)));
    }

    @Test
    public void returnsNothingWhenNoDaemonListens() {
        assertEquals("", LocalSocketClient.sendVideoCommand());
    }
}
