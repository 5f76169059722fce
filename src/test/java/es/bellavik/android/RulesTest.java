/*
 * Checks the rules beneath the screens directly: warning JSON parsing, MunicipiosSaver's
 * duplicate-free list and its fallback on bad data, DateHelper's clock windows and the
 * accent-blind city filter.
 */
package es.bellavik.android;

import android.widget.ArrayAdapter;

import es.bellavik.android.adapters.CityNormalizedFilter;
import es.bellavik.android.mappers.JsonToWarningListMapper;
import es.bellavik.android.model.Municipio;
import es.bellavik.android.model.Warning;
import es.bellavik.android.model.WarningPolice;
import es.bellavik.android.model.WarningType;
import es.bellavik.android.persistence.MunicipiosSaver;
import es.bellavik.android.persistence.Settings;
import es.bellavik.android.util.date.DateHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesTest extends AppTest {

    @Test
    public void warningJsonGivesEnumsDatesAndCitiesAndUnknownCodesGiveUnknown() throws Exception {
        // The middle element is a bare 3, not an object, and the expected size of 2 shows that
        // such entries are skipped.
        ArrayList<Warning> warnings = new JsonToWarningListMapper().map(new JSONArray(
                "[{\"i\":5,\"t\":7,\"p\":-1,\"l\":\"Centro\",\"d\":1000,\"c\":28002,\"n\":\"Móstoles\"},"
                + "3,{\"i\":6,\"t\":1,\"p\":4,\"l\":\"N-I\",\"d\":0,\"c\":9001,\"n\":\"Burgos\"}]"));
        assertEquals(2, warnings.size());
        Warning first = warnings.get(0);
        assertEquals(WarningType.UNKNOWN, first.getType());
        assertEquals(WarningPolice.UNKNOWN, first.getPolice());
        // d is in seconds, so 1000 becomes a Date of 1000000 ms.
        assertEquals(new Date(1000000L), first.getTime());
        assertEquals("Centro", first.getLocation());
        assertEquals(28002, first.getMunicipio().getId());
        assertEquals("Móstoles", first.getMunicipio().getName());
        // Known codes map by value: t 1 is CONTROL and p 4 is PROVINCIAL.
        assertEquals(WarningType.CONTROL, warnings.get(1).getType());
        assertEquals(WarningPolice.PROVINCIAL, warnings.get(1).getPolice());
    }

    @Test
    public void savedCitiesHoldNoDuplicatesAndAnUnreadableValueReadsAsNone() throws Exception {
        ArrayList<Municipio> rioja = province("26");
        MunicipiosSaver saver = saver();
        saver.add(rioja.get(0));
        // Adding the same city twice keeps one copy, because Municipio equality is by id.
        assertEquals(1, saver.add(rioja.get(0)).size());
        // addAll over a list that already holds the province's first city returns the whole
        // province once, in province order.
        assertEquals(rioja, saver.addAll(rioja));
        // Each change returns the saved list as it stands after the change. Removing the first of
        // province 26's three cities leaves the other two.
        assertEquals(rioja.subList(1, 3), saver.removeAll(new ArrayList<Municipio>(rioja.subList(0, 1))));
        assertEquals(rioja.subList(2, 3), saver.remove(rioja.get(1)));
        assertEquals(rioja.subList(2, 3), saver().getAll());

        // The saver's key now holds text that cannot be parsed, and getAll returns an empty list
        // instead of throwing.
        new Settings(RuntimeEnvironment.getApplication()).saveString("MUNICIPIOS_PREFERENCES_KEY", "[not json");
        assertTrue(saver.getAll().isEmpty());
    }

    @Test
    public void recentAndTodayFollowTheClock() {
        DateHelper helper = new DateHelper();
        long hour = 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        // isInLastHours(date, 4) accepts 3 hours ago and refuses 5 hours ago. It also accepts a
        // time one hour ahead.
        assertTrue(helper.isInLastHours(new Date(now - 3 * hour), 4));
        assertFalse(helper.isInLastHours(new Date(now - 5 * hour), 4));
        assertTrue(helper.isInLastHours(new Date(now + hour), 4));
        assertTrue(helper.isToday(new Date(now)));
        // A time 24 hours back, or a year back, is not today.
        assertFalse(helper.isToday(new Date(now - 24 * hour)));
        assertFalse(helper.isToday(new Date(now - 365 * 24 * hour)));
    }

    @Test
    public void cityFilterIgnoresAccentsAndCaseAndAnEmptyQueryGivesAll() throws Exception {
        final ArrayList<Municipio> shown = province("28");
        ArrayList<Municipio> all = new ArrayList<Municipio>(shown);
        ArrayAdapter<Municipio> adapter = new ArrayAdapter<Municipio>(RuntimeEnvironment.getApplication(), 0, shown);
        CityNormalizedFilter filter = new CityNormalizedFilter(all, shown, adapter);

        // Matching ignores accents and case. Results are written into shown later, so each step
        // waits.
        filter.filter("ALCALÁ");
        waitUntil(() -> shown.size() == 1);
        assertEquals("Alcalá de Henares", shown.get(0).getName());
        filter.filter("xyz");
        waitUntil(() -> shown.isEmpty());
        // An empty query puts every city back, in the original order.
        filter.filter("");
        waitUntil(() -> shown.size() == 20);
        assertEquals(all, shown);
    }
}
