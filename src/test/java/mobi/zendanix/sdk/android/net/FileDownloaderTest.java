package mobi.zendanix.sdk.android.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkServer;
import standin.ServerTest;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest extends ServerTest {
    private static final byte[] DATA = "zendanix package bytes".getBytes();
    private File file;

    @Before
    public void setUp() throws Exception {
        // Each download writes to this one file in the app cache.
        file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl.bin");
    }

    @Test
    public void plainDownloadSavesTheBody() throws Exception {
        // A plain body served with the last flag false; the saved file must match it byte for
        // byte.
        server.route("files.sdkvendor.example/a.bin", r -> new SdkServer.Reply(200, "application/octet-stream", DATA, false));
        FileDownloader.FileDownloadResult result = new FileDownloader("http://files.sdkvendor.example/a.bin", file).download();
        assertEquals(200, result.code);
        assertArrayEquals(DATA, Files.readAllBytes(result.file.toPath()));
    }

    @Test
    public void asyncGzipDownloadIsUnpackedAndReported() throws Exception {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(gz);
        out.write(DATA);
        out.close();
        // Compressed bytes served with the last flag true; the file on disk must hold DATA, not
        // the gzipped form.
        server.route("files.sdkvendor.example/b.bin", r -> new SdkServer.Reply(200, "application/octet-stream", gz.toByteArray(), true));
        File[] finished = {null};
        new FileDownloader("http://files.sdkvendor.example/b.bin", file, new FileDownloadListener() {
            @Override
            public void onDownloadFinished(File f) {
                finished[0] = f;
            }

            @Override
            public void onDownloadFail(int errorCode, String errorMessage) {
            }
        }).asyncDownload();
        Wait.until(() -> finished[0] != null);
        assertArrayEquals(DATA, Files.readAllBytes(finished[0].toPath()));
    }

    @Test
    public void failuresGiveTheirCodes() {
        // An unrouted path answers 404, and the result then holds no file.
        FileDownloader.FileDownloadResult missing = new FileDownloader("http://files.sdkvendor.example/none", file).download();
        assertEquals(404, missing.code);
        assertNull(missing.file);
        // An empty URL reaches no server and gives -1.
        assertEquals(-1, new FileDownloader("", file).download().code);
    }
}
