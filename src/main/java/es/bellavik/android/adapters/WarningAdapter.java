/*
 * Renders each warning row with an icon picked from its type and police force, a time or date
 * stamp, the location text and the municipality name. Rows are recycled through convertView, and
 * their child views are looked up with ViewHolder.get.
 */
package es.bellavik.android.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.bellavik.android.R;
import es.bellavik.android.model.Warning;
import es.bellavik.android.model.WarningPolice;
import es.bellavik.android.model.WarningType;
import es.bellavik.android.util.date.DateHelper;
import es.bellavik.android.util.visual.ViewHolder;

import java.util.ArrayList;
import java.util.Date;

public class WarningAdapter extends ArrayAdapter<Warning> {

	private DateHelper dateHelper;

	public WarningAdapter(Activity context, ArrayList<Warning> datos) {
		super(context, R.layout.component_warning_list, datos);
		this.dateHelper = new DateHelper();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View item = convertView;

		if (item == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			item = inflater.inflate(R.layout.component_warning_list, parent,
					false);
		}

		// getItem reads the adapter's backing list, so rows reflect whatever add and clear last
		// left there.
		Warning aviso = getItem(position);

		// The icon is chosen by a two-level switch: the outer one on the type, the inner one on
		// the police. For example, SPEED with CIVIL gives speed_gc_icon. Any police value not
		// listed falls back to that type's unknown icon, and any type other than UNKNOWN, CONTROL
		// and SPEED gets question_unknown_icon.
		WarningType type = aviso.getType();
		WarningPolice police = aviso.getPolice();

		ImageView imageview = ViewHolder.get(item, R.id.icono);
		// icon_value is assigned on every path of the switch, including each default.
		int icon_value;
		switch (type) {
		case UNKNOWN: // Tipo DESCONOCIDO
			switch (police) {
			case UNKNOWN: // Tipo y policia DESCONOCIDOS
				icon_value = R.drawable.question_unknown_icon;
				break;
			case MUNICIPAL: // Tipo DESCONOCIDO, policia municipal
				icon_value = R.drawable.question_municipal_icon;
				break;
			case CIVIL: // Tipo DESCONOCIDO, policia civil
				icon_value = R.drawable.question_gc_icon;
				break;
			case NACIONAL: // Tipo DESCONOCIDO, policia nacional
				icon_value = R.drawable.question_nacional_icon;
				break;
			case PROVINCIAL: // Tipo DESCONOCIDO, policia provincial
				icon_value = R.drawable.question_provincial_icon;
				break;
			default: // Tipo DESCONOCIDO, policia por defecto
				icon_value = R.drawable.question_unknown_icon;
				break;
			}
			break;
		case CONTROL: // Tipo CONTROL
			switch (police) {
			case UNKNOWN: // Tipo CONTROL, policia desconocida
				icon_value = R.drawable.control_unknown;
				break;
			case MUNICIPAL: // Tipo CONTROL, policia municipal
				icon_value = R.drawable.control_municipal;
				break;
			case CIVIL: // Tipo CONTROL, policia civil
				icon_value = R.drawable.control_gcivil;
				break;
			case NACIONAL: // Tipo CONTROL, policia nacional
				icon_value = R.drawable.control_nacional;
				break;
			case PROVINCIAL: // Tipo CONTROL, policia provincial
				icon_value = R.drawable.control_provincial;
				break;
			default:
				icon_value = R.drawable.control_unknown;
				break;
			}
			break;
		case SPEED: // Tipo CONTROL DE VELOCIDAD
			switch (police) {
			case UNKNOWN: // Tipo SPEED, policia desconocida
				icon_value = R.drawable.speed_unknown_icon;
				break;
			case MUNICIPAL: // Tipo SPEED, policia municipal
				icon_value = R.drawable.speed_municipal_icon;
				break;
			case CIVIL: // Tipo SPEED, policia civil
				icon_value = R.drawable.speed_gc_icon;
				break;
			case NACIONAL: // Tipo SPEED, policia nacional
				icon_value = R.drawable.speed_nacional_icon;
				break;
			case PROVINCIAL: // Tipo SPEED, policia provincial
				icon_value = R.drawable.speed_provincial_icon;
				break;
			default:
				icon_value = R.drawable.speed_unknown_icon;
				break;
			}
			break;
		default:
			icon_value = R.drawable.question_unknown_icon;
			break;
		}
		imageview.setImageResource(icon_value);

		java.text.DateFormat dateFormat;
		Date time = aviso.getTime();
		// If either check passes, the context's time format is used, otherwise its date format; so
		// a warning for which isInLastHours(time, 4) passes but isToday fails still shows only a
		// clock time, and one failing both shows only a date.
		if (dateHelper.isInLastHours(time, 4) == true
				|| dateHelper.isToday(time) == true) {
			dateFormat = android.text.format.DateFormat.getTimeFormat(getContext());
		} else {
			dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
		}
		TextView hora = ViewHolder.get(item, R.id.hora);
		hora.setText(dateFormat.format(time));

		TextView texto = ViewHolder.get(item, R.id.texto);
		// The location goes in the main text view, and the municipality name comes from the
		// warning's own Municipio.
		texto.setText(aviso.getLocation());

		TextView municipio = ViewHolder.get(item, R.id.ciudad);
		municipio.setText(aviso.getMunicipio().getName());

		return item;
	}

}
