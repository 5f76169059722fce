/*
 * Drives the warning-adding screen with cities saved beforehand, since the screen reads them as it
 * opens. It covers the message length rule that enables both send controls, the choice of spinner
 * or autocomplete by city count, what a send stores on the test server, and the refusal of a typed
 * city that was not picked.
 */
package es.bellavik.android;

import android.graphics.Color;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import es.bellavik.android.activities.AddActivity;
import es.bellavik.android.activities.WarningListActivity;
import es.bellavik.android.model.Municipio;
import es.bellavik.android.util.DeviceID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import warnings.WarningsApiServer.StoredWarning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddScreenTest extends AppTest {

    private AddActivity screen;

    /**
     * Builds AddActivity through its full start-up. waitUntil with a condition that is already
     * true then gives the main looper one 50 ms pass, so posted work finishes.
     */
    private void open() throws Exception {
        screen = Robolectric.buildActivity(AddActivity.class).setup().get();
        waitUntil(() -> true);
    }

    private void typeMessage(String text) {
        ((EditText) screen.findViewById(R.id.editTextMensaje)).setText(text);
    }

    /**
     * R.id.enviar and R.id.sendwarning must always agree.
     */
    private void assertSendable(boolean sendable) {
        assertEquals(sendable, screen.findViewById(R.id.enviar).isEnabled());
        assertEquals(sendable, screen.findViewById(R.id.sendwarning).isEnabled());
    }

    @Test
    public void theMessageMustHoldThreeTo140Characters() throws Exception {
        saver().addAll(province("26"));
        open();
        TextView title = (TextView) screen.findViewById(R.id.textoMensaje);
        assertSendable(false);

        typeMessage("ab");
        // Two characters is under the three-character minimum: the counter reads 2/140 in red and
        // sending stays off.
        assertEquals("Mensaje (2/140)", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertSendable(false);

        typeMessage("abc");
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        assertSendable(true);

        // new char[140] holds 140 '\0' characters, so this gives 140 x's, the longest message
        // allowed; one more character disables sending.
        typeMessage(new String(new char[140]).replace('\0', 'x'));
        assertSendable(true);
        typeMessage(new String(new char[141]).replace('\0', 'x'));
        assertEquals("Mensaje (141/140)", title.getText().toString());
        assertSendable(false);
    }

    @Test
    public void upTo15CitiesUseTheSpinnerAndTheLastChosenCityIsChosenAgain() throws Exception {
        ArrayList<Municipio> cities = province("28");
        // Fifteen cities is the largest count that still shows the spinner.
        saver().addAll(new ArrayList<Municipio>(cities.subList(0, 15)));
        open();
        Spinner spinner = (Spinner) screen.findViewById(R.id.spinnerMunicipio);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.autocomplete).getVisibility());
        spinner.setSelection(3);
        waitUntil(() -> true);
        String chosen = spinner.getSelectedItem().toString();

        // Reopening must restore position 3; the chosen name is kept for the autocomplete check.
        open();
        spinner = (Spinner) screen.findViewById(R.id.spinnerMunicipio);
        assertEquals(3, spinner.getSelectedItemPosition());

        // A sixteenth city switches the screen to the autocomplete, filled in with the last chosen
        // name.
        saver().add(cities.get(15));
        open();
        assertEquals(View.GONE, screen.findViewById(R.id.spinnerMunicipio).getVisibility());
        AutoCompleteTextView autocomplete = (AutoCompleteTextView) screen.findViewById(R.id.autocomplete);
        assertEquals(View.VISIBLE, autocomplete.getVisibility());
        assertEquals(chosen, autocomplete.getText().toString());
    }

    @Test
    public void sendKeepsTheWarningAndGoesBackToTheList() throws Exception {
        saver().addAll(province("26"));
        open();
        screen.findViewById(R.id.type_speed).performClick();
        screen.findViewById(R.id.agent_guardia_civil).performClick();
        screen.findViewById(R.id.hora_30).performClick();
        typeMessage("N-232 salida 5");
        screen.findViewById(R.id.enviar).performClick();
        // The send goes to the test server over HTTP before the list opens, so the test waits for
        // the started activity.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(WarningListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        StoredWarning kept = server.getWarnings().get(0);
        assertEquals(2, kept.type);
        assertEquals(2, kept.police);
        // hora_30 back-dates the warning by 30 minutes. The stored time is in seconds, so the
        // expected value is now/1000 minus 1800, with 5 seconds of slack.
        assertEquals(System.currentTimeMillis() / 1000 - 30 * 60, kept.time, 5);
        // No city was touched, so the first city of province 26 is expected.
        assertEquals(province("26").get(0).getId(), kept.cityId);
        assertEquals("N-232 salida 5", kept.location);
        assertEquals(new DeviceID(RuntimeEnvironment.getApplication()).getID(), kept.createdBy);
    }

    @Test
    public void aTypedCityThatWasNotPickedIsRefusedWithTheServersMessage() throws Exception {
        saver().addAll(province("28"));
        open();
        ((AutoCompleteTextView) screen.findViewById(R.id.autocomplete)).setText("Mos");
        typeMessage("M-506 rotonda");
        screen.findViewById(R.id.sendwarning).performClick();
        waitUntil(() -> "Selecciona un municipio de la lista".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(server.getWarnings().isEmpty());
        // After the refusal nothing is stored, sending is enabled again and no screen opens.
        assertSendable(true);
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
