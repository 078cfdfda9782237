package standin;

import java.io.File;

import org.junit.After;
import org.junit.Before;

/** A test against the SDK server stand-in, started afresh for each test. */
public abstract class ServerTest {
    protected SdkServer server;

    @Before
    public void startServer() throws Exception {
        server = new SdkServer().start(new File("target/standin"));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }
}
