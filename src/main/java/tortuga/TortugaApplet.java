/*
 * Builds the turtle control panel around a MiCanvas drawing area and drives it from the Aplicar
 * and Nuevo buttons. Three grouped checkboxes pick one action: Inicia, Gira or Mueve. An item
 * handler enables only the inputs that action reads. Aplicar reads those inputs and calls the
 * matching canvas method. Turns and moves then post 2 to the Hilo thread, and the canvas posts 0
 * to it from mover when the animated step reaches its end. jbInit creates the canvas and the
 * thread first and starts the thread only after all components are added.
 */
package tortuga;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;

public class TortugaApplet extends Applet {
	Panel bevelPanel1 = new Panel();
	Panel bevelPanel2 = new Panel();
	Panel bevelPanel3 = new Panel();
	Panel bevelPanel4 = new Panel();
	Panel bevelPanel5 = new Panel();
	Panel bevelPanel6 = new Panel();
	Panel bevelPanel7 = new Panel();
	Panel bevelPanel8 = new Panel();
	Label label2 = new Label();
	TextField textPosX = new TextField();
	Label label3 = new Label();
	TextField textPosY = new TextField();
	Scrollbar sbGira = new Scrollbar();
	TextField textAngulo = new TextField();
	TextField textDistancia = new TextField();
	Checkbox chkLapiz = new Checkbox();
	Button btnNuevo = new Button();
	Button btnAplicar = new Button();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	Label label6 = new Label();
	Choice chColor = new Choice();
	Checkbox chkInicio = new Checkbox();
	Checkbox chkGira = new Checkbox();
	Checkbox chkTraza = new Checkbox();
	FlowLayout flowLayout4 = new FlowLayout();
	BorderLayout borderLayout1 = new BorderLayout();
	FlowLayout flowLayout5 = new FlowLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	CheckboxGroup grupo = new CheckboxGroup();
	final String[] colores = {"rojo","azul","verde"};
	MiCanvas canvas;
	Hilo hilo;

	//Construir el applet
	public TortugaApplet() {
	}

	//Inicializar el applet
	public void init() {
		// Any exception from building the panel is only printed, so a failure leaves the applet
		// partly built.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	//Inicializar Componentes
	private void jbInit() throws Exception {
		// Sizes the applet from its own tag parameters; a missing or non-numeric value throws
		// here, and everything after this line is skipped.
		int ancho = Integer.parseInt(getParameter("WIDTH"));
		int alto = Integer.parseInt(getParameter("HEIGHT"));
		setSize(new Dimension(ancho,alto));
		canvas = new MiCanvas(this);
		hilo = new Hilo(this);
		bevelPanel1.setBackground(Color.lightGray);
		bevelPanel1.setLayout(borderLayout3);
		bevelPanel3.setLayout(borderLayout2);
		bevelPanel2.setLayout(borderLayout1);
		bevelPanel4.setBackground(Color.gray);
		bevelPanel8.setLayout(flowLayout5);
		bevelPanel4.setLayout(flowLayout4);
		bevelPanel7.setLayout(flowLayout3);
		bevelPanel6.setLayout(flowLayout2);
		bevelPanel5.setLayout(flowLayout1);
		label2.setText("X:");
		textPosX.setText("0");
		textPosX.setColumns(3);
		label3.setText("Y:");
		textPosY.setText("0");
		textPosY.setColumns(3);
		// The slider runs from 0 to 360 with 180 meaning no turn, and
		// its readers subtract 180 to get signed degrees. The maximum adds the visible amount, as
		// the value stops that far below it.
		sbGira.setOrientation(Scrollbar.HORIZONTAL);
		sbGira.setMaximum(360+sbGira.getVisibleAmount());
		sbGira.setMinimum(0);
		sbGira.setValue(180);
		sbGira.addAdjustmentListener(new GiraAdjustmentListener());
		textAngulo.setText("0");
		textAngulo.setColumns(3);
		textAngulo.setEditable(false);
		// One validator instance serves all three numeric fields, since it works only on the field
		// that lost focus.
		ValidaInt valInt = new ValidaInt();
		textPosX.addFocusListener(valInt);
		textPosY.addFocusListener(valInt);
		textDistancia.addFocusListener(valInt);
		textDistancia.setText("50");
		textDistancia.setColumns(3);
		chkLapiz.setLabel("Lápiz");
		flowLayout4.setVgap(15);
		flowLayout5.setAlignment(FlowLayout.LEFT);
		flowLayout5.setVgap(1);
		btnNuevo.setLabel("Nuevo");
		btnNuevo.addActionListener(new NuevoActionListener());
		btnAplicar.setLabel("Aplicar");
		btnAplicar.addActionListener(new AplicarActionListener());
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setVgap(1);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout2.setVgap(1);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		flowLayout3.setVgap(1);
		label6.setText("Color");
		// One item listener serves the three action boxes and the pen box, so checking or
		// unchecking Lápiz also reruns the enable logic.
		Item item = new Item(this);
		chkInicio.addItemListener(item);
		chkGira.addItemListener(item);
		chkTraza.addItemListener(item);
		chkLapiz.addItemListener(item);
		chkInicio.setLabel("Inicia");
		chkGira.setLabel("Gira");
		chkTraza.setLabel("Mueve");
		chkInicio.setCheckboxGroup(grupo);
		chkGira.setCheckboxGroup(grupo);
		chkTraza.setCheckboxGroup(grupo);
		grupo.setSelectedCheckbox(chkInicio);
		chkLapiz.setState(true);
		for(int i=0; i<colores.length; i++)
			chColor.addItem(colores[i]);
		this.setLayout(borderLayout4);
		this.add(bevelPanel1,  BorderLayout.SOUTH);
		this.add(canvas,  BorderLayout.CENTER);
		bevelPanel1.add(bevelPanel2,  BorderLayout.WEST);
		bevelPanel2.add(bevelPanel5,  BorderLayout.CENTER);
		bevelPanel5.add(chkInicio, null);
		bevelPanel5.add(label2, null);
		bevelPanel5.add(textPosX, null);
		bevelPanel5.add(label3, null);
		bevelPanel5.add(textPosY, null);
		bevelPanel2.add(bevelPanel6,  BorderLayout.SOUTH);
		bevelPanel6.add(chkGira, null);
		bevelPanel6.add(sbGira, null);
		bevelPanel6.add(textAngulo, null);
		bevelPanel1.add(bevelPanel3,  BorderLayout.CENTER);
		bevelPanel3.add(bevelPanel7,  BorderLayout.CENTER);
		bevelPanel7.add(chkTraza, null);
		bevelPanel7.add(textDistancia, null);
		bevelPanel3.add(bevelPanel8,  BorderLayout.SOUTH);
		bevelPanel8.add(chkLapiz, null);
		bevelPanel8.add(label6, null);
		bevelPanel8.add(chColor, null);
		bevelPanel1.add(bevelPanel4,  BorderLayout.EAST);
		bevelPanel4.add(btnAplicar, null);
		bevelPanel4.add(btnNuevo, null);
		// These starting states match what estado_itemStateChanged sets for Inicia, which is
		// selected above; the color choice starts disabled as well.
		textPosX.setEnabled(true);
		textPosY.setEnabled(true);
		textDistancia.setEnabled(false);
		sbGira.setEnabled(false);
		chkLapiz.setEnabled(false);
		chColor.setEnabled(false);

		// Started last, after canvas and hilo exist and every component is added.
		hilo.start();	
	}
	/**
	 * The three inner listeners only forward their events to the handler methods below.
	 */
	class GiraAdjustmentListener implements AdjustmentListener {
    public void adjustmentValueChanged(AdjustmentEvent e) {
      sbGira_adjustmentValueChanged(e);
    }
	}
	class NuevoActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      btnNuevo_actionPerformed(e);
    }
	}
	class AplicarActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      btnAplicar_actionPerformed(e);
    }
	}
	void sbGira_adjustmentValueChanged(AdjustmentEvent e) {
		// Maps the slider to signed degrees, for example 270 gives 90 and 90 gives -90; the angle
		// field only displays this value and is never read back.
		int angulo=sbGira.getValue()-180;
		textAngulo.setText( String.valueOf(angulo) );
	}
	void btnNuevo_actionPerformed(ActionEvent e) {
		// Clears position, angle, color and all stored points, while Inicia keeps earlier points
		// and color.
		canvas.inicio();
	}
	void btnAplicar_actionPerformed(ActionEvent e) {
		// Dispatches on the selected checkbox; anything other than Inicia or Gira is handled as
		// Mueve.
		if(grupo.getSelectedCheckbox()==chkInicio) {
			int x, y;
			x=Integer.parseInt(textPosX.getText());
			y=Integer.parseInt(textPosY.getText());
			// Moves the start to (x, y) with angle 0 and resets bPrimero, so the next move stores
			// this new start as a point.
			canvas.inicio(x,y);
		}
		else
		if(grupo.getSelectedCheckbox()==chkGira) {
			// Uses the same mapping as the slider handler; the canvas adds this to its current
			// angle, so each turn is relative.
			int angulo=sbGira.getValue()-180;
			canvas.gira(angulo);
			// The canvas posts 0 to the same thread from mover once the turn passes its target
			// angle.
			hilo.putMsg(2); //necesita espera
		}
		else { //si está marcado chkTraza
			// parseInt throws on text that is not an integer.
			int distancia=Integer.parseInt(textDistancia.getText());
			if(chkLapiz.getState()) {
				// Index 0 to 2 picks red, blue or green in the canvas palette; the palette's last
				// entry, white, is used for points stored by jumps.
				int iColor=chColor.getSelectedIndex();
				canvas.colorea(iColor);
				// With the pen on, the sign is dropped, so -50 draws 50 forward. Without the pen,
				// salta gets -50 and jumps 50 backward along the current angle.
				canvas.traza( Math.abs(distancia) );
			}
			else
				canvas.salta(distancia);	
			hilo.putMsg(2); //necesita espera
		}
	}
	/**
	 * Enables only the inputs of the selected action. The color choice follows the pen state
	 * while the pen is enabled, that is with Mueve.
	 */
	void estado_itemStateChanged(ItemEvent e) {
		if(grupo.getSelectedCheckbox()==chkInicio) {
			textPosX.setEnabled(true);
			textPosY.setEnabled(true);
			textDistancia.setEnabled(false);
			sbGira.setEnabled(false);
			chkLapiz.setEnabled(false);
		}
		else
		if(grupo.getSelectedCheckbox()==chkGira) {
			textPosX.setEnabled(false);
			textPosY.setEnabled(false);
			textDistancia.setEnabled(false);
			sbGira.setEnabled(true);
			chkLapiz.setEnabled(false);
		}
		else {
			textPosX.setEnabled(false);
			textPosY.setEnabled(false);
			textDistancia.setEnabled(true);
			sbGira.setEnabled(false);
			chkLapiz.setEnabled(true);
		}
		// A disabled pen box also disables the color choice, whatever its checked state, as under
		// Inicia and Gira.
		if(chkLapiz.isEnabled() && chkLapiz.getState())
			chColor.setEnabled(true);
		else
			chColor.setEnabled(false);
	}
}
