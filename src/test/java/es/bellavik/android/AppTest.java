package es.bellavik.android;

import android.os.Looper;

import es.bellavik.android.mappers.JsonToMunicipioListMapper;
import es.bellavik.android.model.Municipio;
import es.bellavik.android.persistence.MunicipiosSaver;
import es.bellavik.android.persistence.Settings;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import warnings.WarningsApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the warnings server replacement on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected WarningsApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new WarningsApiServer(0);
        System.setProperty("warnings.api.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static MunicipiosSaver saver() {
        return new MunicipiosSaver(new Settings(RuntimeEnvironment.getApplication()));
    }

    /** The municipalities of a province, as the app's own data lists them. */
    protected static ArrayList<Municipio> province(String id) throws Exception {
        java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open(id + ".json");
        return new JsonToMunicipioListMapper().map(new JSONArray(new String(in.readAllBytes(), "UTF-8")));
    }

    /**
     * Lets background work and the main looper run until the condition holds. The looper's clock
     * moves on too, so that screens lay out; a collection runs first, as it may on a device while
     * an answer is on its way.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            System.gc();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
