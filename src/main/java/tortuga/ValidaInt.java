/*
 * When a text field whose trimmed text is not an integer loses focus, it takes focus back and
 * selects all of its text.
 */
package tortuga;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ValidaInt extends FocusAdapter{
	public void focusLost(FocusEvent ev) {
		TextField tEntrada=(TextField)ev.getSource();
		try {
			Integer.parseInt(tEntrada.getText().trim());
		}
		catch(NumberFormatException e) {
			tEntrada.requestFocus();
			tEntrada.selectAll();
		}
	}
}
