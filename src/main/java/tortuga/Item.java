/*
 * Forwards item events from the action checkboxes and the pen checkbox to the applet's enable
 * handler.
 */
package tortuga;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class Item implements ItemListener {
	TortugaApplet applet;
	public Item(TortugaApplet applet) {
		this.applet = applet;
	}

	public void itemStateChanged(ItemEvent e) {
		applet.estado_itemStateChanged(e);
	}
}
