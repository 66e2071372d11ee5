/*
 * Robolectric tests of the version check and APK download against a MockWebServer. Each test
 * points Def.APK_VERSION_URL_RELEASE at the server and restores it afterwards. The server answers
 * requests in the order responses were enqueued: the version JSON first, then the APK. A higher
 * versionCode must download the exact bytes into files/puzzle.apk, emit newUpdate and end at 100.0
 * progress. An equal version, a failed version request, a failed download, or no server at all
 * must emit dontUpdate and leave no APK.
 */
package org.cocos2dx.javascript.update;

import static org.cocos2dx.javascript.AppActivityTest.DONT_UPDATE;
import static org.cocos2dx.javascript.AppActivityTest.scripts;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Def;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * As a rule, the server starts before each test and shuts down after it.
     */
    @Rule
    public MockWebServer server = new MockWebServer();
    private final String releaseUrl = Def.APK_VERSION_URL_RELEASE;

    @Before
    public void pointAtServer() {
        Def.APK_VERSION_URL_RELEASE = server.url("/version.json").toString();
    }

    @After
    public void restore() {
        Def.APK_VERSION_URL_RELEASE = releaseUrl;
    }

    private void serveVersion(int versionCode) {
        // The APK URL points back at the same server, so the download takes the next queued
        // response.
        server.enqueue(new MockResponse().setBody("{\"versionCode\":" + versionCode + ",\"url\":\"" + server.url("/puzzle.apk") + "\"}"));
    }

    @Test
    public void higherVersionDownloadsApk() throws Exception {
        // The fixed seed gives the same 20000 bytes on every run, which is more than one 8192-byte
        // read, so the download reports several progress steps.
        byte[] apk = new byte[20000];
        new Random(7).nextBytes(apk);
        serveVersion(2);
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));

        AppActivity activity = start().get();
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getFilesDir(), "puzzle.apk").toPath()));
        assertTrue(scripts().contains("cc.systemEvent.emit('newUpdate');"));
        assertTrue(scripts().contains("cc.systemEvent.emit('apkDownloading',100.0);"));
        assertFalse(scripts().contains(DONT_UPDATE));
    }

    @Test
    public void sameVersionErrorStatusFailedDownloadAndNoServerAnswerDontUpdate() throws Exception {
        // Queue order, traced: versionCode 1 gives no update (one request); a 500 on the version
        // file (one request); versionCode 2, then a 404 for the APK (two requests). That makes
        // four requests.
        serveVersion(1);
        server.enqueue(new MockResponse().setResponseCode(500));
        serveVersion(2);
        server.enqueue(new MockResponse().setResponseCode(404));
        for (int i = 0; i < 3; i++) {
            AppActivity activity = start().get();
            assertTrue(scripts().contains(DONT_UPDATE));
            assertFalse(new File(activity.getFilesDir(), "puzzle.apk").exists());
        }
        assertEquals(4, server.getRequestCount());

        // With the server shut down, the version request fails to connect, which must still end in
        // dontUpdate.
        server.shutdown();
        start();
        assertTrue(scripts().contains(DONT_UPDATE));
    }
}
