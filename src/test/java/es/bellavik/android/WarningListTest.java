/*
 * Opens the warning list with province 28's cities saved and the test server answering. The tests
 * check rows, the empty and error views, pull-to-refresh and the one-time disclaimer. open waits
 * for the loading view to go, so each test starts after the first request has ended, whether it
 * succeeded or failed.
 */
package es.bellavik.android;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import es.bellavik.android.activities.WarningListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class WarningListTest extends AppTest {

    private WarningListActivity screen;
    private ListView list;

    /**
     * Saved cities keep the list from sending the user to the province screen, as it does on a
     * first start.
     */
    @Before
    public void saveCities() throws Exception {
        saver().addAll(province("28"));
    }

    private void open() throws Exception {
        screen = Robolectric.buildActivity(WarningListActivity.class).setup().get();
        list = (ListView) screen.findViewById(R.id.lista_avisos);
        waitUntil(() -> screen.findViewById(R.id.lista_avisos_loading).getVisibility() == View.GONE);
    }

    /**
     * The view must be visible and must also be the ListView's empty view, so an empty list shows
     * it.
     */
    private void assertShown(int viewId) {
        assertEquals(View.VISIBLE, screen.findViewById(viewId).getVisibility());
        assertSame(screen.findViewById(viewId), list.getEmptyView());
    }

    @Test
    public void savedCitiesWarningsShowNewestFirstWithIconTimeTextAndCity() throws Exception {
        server.keep(1, 1, 60, 28001, "Plaza de Castilla", "a");
        server.keep(2, 3, 5, 28002, "A-5 km 20", "b");
        // City 1001 is not among the saved cities, so only two rows are expected.
        server.keep(2, 3, 0, 1001, "Another province", "c");
        open();

        // Rows appear only after the answer is laid out, so the test waits for two children.
        waitUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals(R.drawable.speed_nacional_icon,
                shadowOf(((ImageView) row.findViewById(R.id.icono)).getDrawable()).getCreatedFromResId());
        // The shown time is the device's time format applied to the stored seconds times 1000.
        assertEquals(android.text.format.DateFormat.getTimeFormat(screen).format(
                new java.util.Date(server.getWarnings().get(1).time * 1000)),
                ((TextView) row.findViewById(R.id.hora)).getText().toString());
        assertEquals("A-5 km 20", ((TextView) row.findViewById(R.id.texto)).getText().toString());
        assertEquals("Móstoles", ((TextView) row.findViewById(R.id.ciudad)).getText().toString());
        row = list.getChildAt(1);
        assertEquals(R.drawable.control_municipal,
                shadowOf(((ImageView) row.findViewById(R.id.icono)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noWarningsShowTheEmptyView() throws Exception {
        open();
        assertShown(R.id.lista_avisos_empty);
    }

    @Test
    public void aFailedRequestShowsTheErrorViewAndTheGenericMessage() throws Exception {
        // With the server stopped the request cannot connect, which gives the error view and the
        // generic toast.
        server.stop();
        open();
        assertShown(R.id.lista_avisos_error);
        assertEquals("Ha ocurrido un error en la conexión, por favor inténtalo más tarde",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorPageThatIsNotJsonShowsTheErrorView() throws Exception {
        // The server has no such path and answers 404 with an HTML page.
        System.setProperty("warnings.api.url", "http://127.0.0.1:" + server.getPort() + "/missing/");
        open();
        assertShown(R.id.lista_avisos_error);
    }

    @Test
    public void pullToRefreshAsksAgain() throws Exception {
        open();
        server.keep(0, 0, 0, 28001, "Gran Vía", "a");
        View empty = screen.findViewById(R.id.lista_avisos_empty);
        // A 390-pixel downward drag on the empty view triggers the refresh. The warning is kept
        // after the first load, so only the second request can return it.
        long now = SystemClock.uptimeMillis();
        empty.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        empty.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 400, 0));
        empty.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 400, 0));
        waitUntil(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void theDisclaimerShowsOnTheFirstStartOnly() throws Exception {
        open();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(disclaimer);
        assertEquals("Atención", shadowOf(disclaimer).getTitle().toString());
        // On the second open no new dialog appears, so the latest one is still the first.
        open();
        assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
    }
}
