/*
 * Covers the province and municipality picking screens. The checks are the first start's redirect
 * to provinces, the refusal to leave with nothing saved, province sorting and the id passed on,
 * row taps and select buttons writing straight to MunicipiosSaver, and the accent-blind search.
 * Each check reads the saver right after a tap, so the screens save as they go.
 */
package es.bellavik.android;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import es.bellavik.android.activities.MunicipiosActivity;
import es.bellavik.android.activities.ProvinciasActivity;
import es.bellavik.android.activities.WarningListActivity;
import es.bellavik.android.model.Municipio;
import es.bellavik.android.model.Provincia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilterScreensTest extends AppTest {

    /**
     * MunicipiosActivity takes its province from this string extra, the same id that province()
     * uses for its data.
     */
    private MunicipiosActivity openProvince(String id) {
        Intent intent = new Intent().putExtra(MunicipiosActivity.EXTRA_ID_PROVINCIA, id);
        return Robolectric.buildActivity(MunicipiosActivity.class, intent).setup().get();
    }

    private static String nameAt(ListView list, int position) {
        return ((Municipio) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void firstStartAsksForProvinceAndBackIsRefusedWhileNothingIsSaved() {
        WarningListActivity list = Robolectric.buildActivity(WarningListActivity.class).setup().get();
        // With no saved cities, the warning list finishes at once and starts the province list
        // instead.
        assertTrue(list.isFinishing());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ProvinciasActivity.class.getName(), next.getComponent().getClassName());

        ProvinciasActivity provincias = Robolectric.buildActivity(ProvinciasActivity.class, next).setup().get();
        // Back is swallowed while nothing is saved: the screen stays open and a toast explains
        // why.
        provincias.onBackPressed();
        assertFalse(provincias.isFinishing());
        assertEquals("Por favor, selecciona al menos un municipio", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void provincesAreSortedByNameAndATapOpensItsMunicipalities() {
        ProvinciasActivity provincias = Robolectric.buildActivity(ProvinciasActivity.class).setup().get();
        ListView list = (ListView) provincias.findViewById(R.id.listaprovincias);
        ListAdapter adapter = list.getAdapter();
        // The 52 provinces are in name order, with "A Coruña" before "Álava" before "Albacete".
        // That order holds only if the accent on Á is ignored, because a plain character
        // comparison puts Á after every unaccented letter.
        assertEquals(52, adapter.getCount());
        assertEquals("A Coruña", ((Provincia) adapter.getItem(0)).getName());
        assertEquals("Álava", ((Provincia) adapter.getItem(1)).getName());
        assertEquals("Albacete", ((Provincia) adapter.getItem(2)).getName());

        // The second row, Álava, carries id "1" into the municipalities screen.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(provincias).getNextStartedActivity();
        assertEquals(MunicipiosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(MunicipiosActivity.EXTRA_ID_PROVINCIA));
    }

    @Test
    public void rowTapsSaveAndRemoveAndTheSelectButtonsActOnTheProvince() throws Exception {
        MunicipiosActivity screen = openProvince("26");
        ListView list = (ListView) screen.findViewById(R.id.listamunicipios);
        View dismiss = screen.findViewById(R.id.dismiss_filter);
        Button selectAll = (Button) screen.findViewById(R.id.select_all_button);
        Button deselectAll = (Button) screen.findViewById(R.id.deselect_all_button);
        assertEquals(View.GONE, dismiss.getVisibility());
        assertFalse(deselectAll.isEnabled());

        // Tapping a row saves just that city; the dismiss control and both buttons follow whether
        // anything is saved.
        shadowOf(list).performItemClick(1);
        assertEquals(province("26").subList(1, 2), saver().getAll());
        assertEquals(View.VISIBLE, dismiss.getVisibility());
        assertTrue(selectAll.isEnabled());
        assertTrue(deselectAll.isEnabled());

        // A second tap on the same row removes the city again, leaving nothing saved.
        shadowOf(list).performItemClick(1);
        assertTrue(saver().getAll().isEmpty());
        assertEquals(View.GONE, dismiss.getVisibility());

        selectAll.performClick();
        assertEquals(province("26"), saver().getAll());
        // Select all turns off once every city of the province is saved.
        assertFalse(selectAll.isEnabled());
        assertEquals(View.VISIBLE, dismiss.getVisibility());

        deselectAll.performClick();
        assertTrue(saver().getAll().isEmpty());
        assertFalse(deselectAll.isEnabled());
        assertEquals(View.GONE, dismiss.getVisibility());
    }

    @Test
    public void searchIgnoresAccentsAndCaseAndCancelBringsTheListBack() throws Exception {
        final MunicipiosActivity screen = openProvince("28");
        final ListView list = (ListView) screen.findViewById(R.id.listamunicipios);
        EditText search = (EditText) screen.findViewById(R.id.search_text_view);

        // Upper case without the accent still finds Móstoles. The filter runs off the main thread,
        // so the test waits for the count.
        search.setText("MOSTOLES");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Móstoles", nameAt(list, 0));
        // The select controls hide while a search is active.
        assertEquals(View.GONE, screen.findViewById(R.id.select_controls).getVisibility());

        screen.findViewById(R.id.cancel_search_button).performClick();
        // Cancel clears the text and restores all 20 cities of province 28.
        waitUntil(() -> list.getAdapter().getCount() == 20);
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.select_controls).getVisibility());
    }
}
