/*
 * Drives a TortugaApplet placed in a visible AWT Frame and checks it through the same events its
 * controls would deliver. Before each test, inicio gives the applet its size parameters through a
 * stub, runs init, shows the frame and waits for the canvas to appear. After each test, fin
 * interrupts the applet's thread and disposes the frame. Moves and turns finish on that thread, so
 * tests poll with espera instead of checking right after a click.
 */
package tortuga;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TortugaAppletTest {
	TortugaApplet applet;
	Frame marco;

	/**
	 * Answers only WIDTH and HEIGHT, and any other name gives null; sinParametrosNoConstruyeNada
	 * passes a null width and expects init to add no components and start no thread.
	 */
	class Stub implements AppletStub {
		String ancho, alto;
		Stub(String ancho, String alto) { this.ancho = ancho; this.alto = alto; }
		public boolean isActive() { return true; }
		public URL getDocumentBase() { return null; }
		public URL getCodeBase() { return null; }
		public String getParameter(String nombre) {
			return nombre.equals("WIDTH") ? ancho : nombre.equals("HEIGHT") ? alto : null;
		}
		public AppletContext getAppletContext() { return null; }
		public void appletResize(int w, int h) { }
	}

	@Before
	public void inicio() throws Exception {
		applet = new TortugaApplet();
		applet.setStub(new Stub("600", "500"));
		applet.init();
		marco = new Frame();
		marco.setLayout(null); // el applet conserva el tamaño de WIDTH y HEIGHT
		marco.add(applet);
		marco.setSize(700, 600);
		marco.setVisible(true);
		espera(() -> applet.canvas.isShowing());
	}

	@After
	public void fin() {
		if (applet.hilo != null)
			applet.hilo.interrupt();
		marco.dispose();
	}

	/**
	 * Checks the condition before the first sleep, so a condition that already holds returns at
	 * once; otherwise it polls every 10 ms and fails with "tiempo agotado" after 10 seconds.
	 */
	void espera(BooleanSupplier condicion) throws Exception {
		long limite = System.currentTimeMillis() + 10000;
		while (!condicion.getAsBoolean()) {
			assertTrue("tiempo agotado", System.currentTimeMillis() < limite);
			Thread.sleep(10);
		}
	}

	/**
	 * Selecting through the group by code sends no ItemEvent, so one is dispatched by hand to let
	 * the applet's listener react, for example by enabling that option's inputs.
	 */
	void elige(Checkbox c) {
		applet.grupo.setSelectedCheckbox(c);
		c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
	}

	void aplicar() {
		applet.btnAplicar.dispatchEvent(new ActionEvent(applet.btnAplicar, ActionEvent.ACTION_PERFORMED, "Aplicar"));
	}

	/**
	 * Counts the points before Aplicar, then waits until a point was added and the last one sits
	 * at the canvas end target xFin, yFin, which shows the thread has finished the move.
	 */
	void mueve(String distancia) throws Exception {
		elige(applet.chkTraza);
		applet.textDistancia.setText(distancia);
		int antes = applet.canvas.puntos.size();
		aplicar();
		espera(() -> applet.canvas.puntos.size() > antes
			&& ultimo().x == applet.canvas.xFin && ultimo().y == applet.canvas.yFin);
	}

	Punto ultimo() {
		return (Punto) applet.canvas.puntos.lastElement();
	}

	@Test
	public void arrancaConLienzoYControles() {
		assertEquals(600, applet.getWidth());
		assertEquals(500, applet.getHeight());
		assertSame(applet, applet.canvas.getParent());
		assertTrue(applet.btnAplicar.isShowing());
		assertTrue(applet.hilo.isAlive());
	}

	@Test
	public void sinParametrosNoConstruyeNada() {
		TortugaApplet otro = new TortugaApplet();
		otro.setStub(new Stub(null, "500"));
		otro.init();
		assertEquals(0, otro.getComponentCount());
		assertNull(otro.hilo);
	}

	@Test
	public void iniciaColocaLaTortuga() throws Exception {
		// A turn is requested before Inicio; after Aplicar the heading must read 0 and the
		// position 30, -20.
		applet.canvas.gira(90);
		applet.textPosX.setText("30");
		applet.textPosY.setText("-20");
		elige(applet.chkInicio);
		aplicar();
		assertEquals(30, applet.canvas.x, 0);
		assertEquals(-20, applet.canvas.y, 0);
		assertEquals(0, applet.canvas.angulo, 0);
		mueve("10");
		assertEquals(2, applet.canvas.puntos.size()); // (30,-20) y (40,-20)
		assertEquals(30, ((Punto) applet.canvas.puntos.firstElement()).x, 0);
	}

	@Test
	public void giraElAnguloDelDeslizador() throws Exception {
		// setValue alone fires nothing, so the adjustment event is dispatched; value 270 must show
		// 90 in textAngulo and end at π/2 radians.
		applet.sbGira.setValue(270);
		applet.sbGira.dispatchEvent(new AdjustmentEvent(applet.sbGira,
			AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 270));
		assertEquals("90", applet.textAngulo.getText());
		elige(applet.chkGira);
		aplicar();
		espera(() -> applet.canvas.angulo == Math.PI / 2);
		// No event is dispatched here, so Aplicar must read the scrollbar itself; value 135 is
		// expected to end at π/4.
		applet.sbGira.setValue(135);
		aplicar();
		espera(() -> applet.canvas.angulo == Math.PI / 4);
	}

	@Test
	public void mueveConLapizTrazaEnElColorElegido() throws Exception {
		// Choosing "azul" must store color index 1; a 50 move from the origin at heading 0 ends at
		// (50, 0), so the pixel 20 to the right of orgX, orgY lies on the drawn segment.
		applet.chColor.select("azul");
		mueve("50");
		assertEquals(50, ultimo().x, 0);
		assertEquals(0, ultimo().y, 0);
		assertEquals(1, ultimo().color);
		BufferedImage imagen = new BufferedImage(applet.canvas.getWidth(), applet.canvas.getHeight(),
			BufferedImage.TYPE_INT_RGB);
		applet.canvas.paint(imagen.getGraphics()); // ventana cubierta y descubierta, sin update
		assertEquals(Color.blue.getRGB(), imagen.getRGB(applet.canvas.orgX + 20, applet.canvas.orgY));
		// Repeats the check through update, which must leave the segment drawn in blue as well.
		applet.canvas.update(imagen.getGraphics());
		assertEquals(Color.blue.getRGB(), imagen.getRGB(applet.canvas.orgX + 20, applet.canvas.orgY));
	}

	@Test
	public void distanciaNegativaConLapizAvanza() throws Exception {
		// A distance of -20 with the pen down must still end at x 20.
		mueve("-20");
		assertEquals(20, ultimo().x, 0);
	}

	@Test
	public void mueveSinLapizSalta() throws Exception {
		// With the pen up the move still adds a point, but with the last index of colores instead
		// of a drawing color.
		applet.chkLapiz.setState(false);
		mueve("50");
		assertEquals(50, applet.canvas.x, 0);
		assertEquals(applet.canvas.colores.length - 1, ultimo().color);
	}

	@Test
	public void pasosDeUnGradoYUnPixel() {
		MiCanvas c = applet.canvas;
		// Each mover call turns one degree toward the target, so after the third call the angle
		// stays at -2 degrees; traza(2) then advances one pixel per call, giving x = cos(angle)
		// with only one point stored.
		c.gira(-2);
		c.mover();
		assertEquals(-Math.PI / 180, c.angulo, 1e-12);
		c.mover();
		c.mover();
		assertEquals(-2 * Math.PI / 180, c.angulo, 1e-12);
		c.traza(2);
		c.mover();
		assertEquals(Math.cos(c.angulo), c.x, 1e-12);
		assertEquals(1, c.puntos.size());
	}

	@Test
	public void nuevoBorraYVuelveAlOrigen() throws Exception {
		mueve("50");
		// Nuevo must empty the points and return x to 0; a later 10 move then stores exactly a
		// start and an end point.
		applet.btnNuevo.dispatchEvent(new ActionEvent(applet.btnNuevo, ActionEvent.ACTION_PERFORMED, "Nuevo"));
		assertEquals(0, applet.canvas.puntos.size());
		assertEquals(0, applet.canvas.x, 0);
		mueve("10");
		assertEquals(2, applet.canvas.puntos.size());
	}

	@Test
	public void cadaOpcionHabilitaSusEntradas() {
		elige(applet.chkGira);
		assertTrue(applet.sbGira.isEnabled());
		assertFalse(applet.textPosX.isEnabled() || applet.textDistancia.isEnabled()
			|| applet.chkLapiz.isEnabled() || applet.chColor.isEnabled());
		elige(applet.chkTraza);
		assertTrue(applet.textDistancia.isEnabled() && applet.chkLapiz.isEnabled() && applet.chColor.isEnabled());
		assertFalse(applet.textPosY.isEnabled() || applet.sbGira.isEnabled());
		// The pen checkbox is changed by code, so Traza is chosen again to make the applet
		// recompute that the color choice is disabled.
		applet.chkLapiz.setState(false);
		elige(applet.chkTraza);
		assertFalse(applet.chColor.isEnabled());
		elige(applet.chkInicio);
		assertTrue(applet.textPosX.isEnabled() && applet.textPosY.isEnabled());
		assertFalse(applet.textDistancia.isEnabled() || applet.sbGira.isEnabled() || applet.chkLapiz.isEnabled());
	}

	@Test
	public void textoQueNoEsNumeroConservaElFoco() throws Exception {
		TextField campo = applet.textPosX, otro = applet.textPosY;
		campo.requestFocus();
		espera(() -> campo.isFocusOwner());
		campo.setText("12");
		otro.requestFocus();
		espera(() -> otro.isFocusOwner());
		campo.requestFocus();
		espera(() -> campo.isFocusOwner());
		campo.setText("abc");
		otro.requestFocus();
		espera(() -> campo.isFocusOwner() && "abc".equals(campo.getSelectedText()));
	}
}
