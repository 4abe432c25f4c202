package tortuga;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.util.Vector;

public class MiCanvas extends Canvas {
	TortugaApplet parent;
	int wAncho, wAlto;
	int cAlto, cAncho; // tamaño de un carácter
	int orgX,orgY; //Coordenadas del origen
	double x,xIni,xFin;
	double y,yIni,yFin;
	double dx,dy;
	double anguloIni, anguloFin;
	double angulo; //en radianes
	int iColor;
	/**
	 * The last entry, white, is the background color. Jump points use it, so only traced segments
	 * show.
	 */
	final Color[] colores = {Color.red,Color.blue,Color.green,Color.white};
	final int GIRA=0,TRAZA=1,SALTA=2;
	int opcion; //GIRA,TRAZA,SALTA
	Vector puntos = new Vector();
	boolean bPrimero=true; //Evitar agregar un punto duplicado;
		//cuando se traza::si el último punto se copia agregar un
		// salto al comienzo se repetiría el punto original
	Image imag;
	Graphics gBuffer; //Gráfico en memoria, fuera de pantalla
	Dimension dim;

	public MiCanvas( TortugaApplet p ) {
		super();
		parent=p;
		setBackground(Color.white);
	}
	void origenEscalas(Graphics g) {
		wAncho=getSize().width;
		wAlto=getSize().height;
		cAlto=g.getFontMetrics().getHeight();
		cAncho=g.getFontMetrics().stringWidth("0");
		orgY=wAlto/2;
		orgX=wAncho/2;
	}
	void inicio() {
		xIni=0;
		x=0;
		yIni=0;
		y=0;
		angulo=0;
		anguloIni=0;
		iColor=0;
		puntos=new Vector();
		bPrimero=true;
		repaint();
	}
	void inicio(int x, int y) {
		xIni=this.x=x;
		yIni=this.y=y;
		angulo=0;
		anguloIni=0;
		bPrimero=true;
		repaint();
	}
	/**
	 * Sets up a move from (xIni,yIni) of the given length along the heading. dx,dy form a unit
	 * vector, so each mover call advances one pixel. The first move also stores the start point.
	 */
	void salta(double distancia) {
		dx=Math.cos(angulo);
		dy=Math.sin(angulo);
		x=xIni;
		y=yIni;
		if(bPrimero) {
			puntos.addElement( new Punto(x,y,colores.length-1) );
			bPrimero=false;
		}
		xFin=xIni+distancia*dx;
		yFin=yIni+distancia*dy;
		opcion=SALTA;
	}
	void traza(int distancia) {
		salta(distancia);
		opcion=TRAZA;
	}
	void colorea(int iColor) { //Se aplica a traza
		this.iColor=iColor;
	}
	void gira(int ang) {
		// The turn is relative to the current heading, e.g. 90 from 0 gives PI/2.
		anguloFin=anguloIni+ ang*Math.PI/180;
		opcion=GIRA;
		angulo=anguloIni;
		repaint();
	}
	void mover() {
		// Método que mueve la tortuga en paralelo
		// con la ejecución de la aplicación principal
		int signo;
		switch(opcion) {
			case GIRA:
				signo= (anguloIni<anguloFin) ? (1) : (-1) ;
					// 1 si todavía necesita aumentar el ángulo
	 			angulo+=signo*Math.PI/180;
	 			// Finished once the one-degree steps pass the target, and the heading then snaps
	 			// to it. A zero turn gives signo -1 and ends on the first step.
	 			if( signo>0 && angulo>anguloFin
					|| signo<0 && angulo<anguloFin ) {
					angulo=anguloIni=anguloFin;
					parent.hilo.putMsg(0);
				}
				break;
			case TRAZA:
			case SALTA:
				x+=dx;
				y+=dy;
				// Done as soon as either coordinate passes its end. A zero or negative distance
				// puts the end at or behind the heading, so this holds on the first step and the
				// turtle snaps there.
				if( dx>0 && x>xFin || dx<0 && x<xFin
						|| dy>0 && y>yFin || dy<0 && y<yFin ) {
					parent.hilo.putMsg(0);
					xIni=x=xFin;
					yIni=y=yFin;
					// Each finished move appends one end point, whose color is the one the segment
					// reaching it is drawn with.
					if(opcion==SALTA)
						puntos.addElement( new Punto(x,y,colores.length-1) );
					if(opcion==TRAZA)
						puntos.addElement( new Punto(x,y,iColor) );
				}
				break;
		}
		repaint();
	}
	void dibujaEjes(Graphics g) {
		g.setColor(Color.black);
		//Dibujar los ejes
		g.drawLine(0,orgY,wAncho,orgY);
		g.drawLine(orgX,0,orgX,wAlto);
		//Dibujar las cantidades de los ejes X,Y
		int iMax = (wAncho/2)/50+1; //Cantidad máxima en cada signo
		for(int i=-iMax; i<=iMax; i++) { //Margenes + escalas en X
			g.drawLine(orgX+i*50,orgY,orgX+i*50,orgY+cAncho);
			String texto = String.valueOf(i*50);
			// Centrar la escala en el margen
			g.drawString( texto,
				orgX+i*50-g.getFontMetrics().stringWidth(texto)/2,
				orgY+cAncho+cAlto);
		}
		iMax = (wAlto/2)/50+1;
		for(int i=-iMax; i<=iMax; i++) { //Margenes + escalas en Y
			// Screen y grows downward, so positive values are drawn above the origin.
			g.drawLine(orgX,orgY-i*50,orgX+cAncho,orgY-i*50);
			String texto = String.valueOf(i*50);
			// Centrar la escala en el margen
			g.drawString( texto,
				orgX+cAncho,
				orgY-i*50+cAlto/2);
		}
	}
	void dibujarMovimiento(Graphics g) {
		int x1,y1,x2,y2; //extremos de los segmentos de recta

		//En la posición en curso se dibuja la flecha
		x1=orgX+(int)x;
		// Model y is subtracted because screen y grows downward.
		y1=orgY-(int)y;
		dibujaFlecha(g,angulo,x1,y1);
		//Si se está trazando, entonces se dibuja el segmento
		if(opcion==TRAZA) {
			g.setColor(colores[iColor]);
			// The segment in progress runs from the start of the move to the current position.
			g.drawLine(orgX+(int)xIni,orgY-(int)yIni,x1,y1);
		}
		//Dibuja los puntos pertenecientes a los segmentos anteriores
		for(int i=0; i<puntos.size(); i++) {
			Punto p = (Punto) puntos.elementAt(i);
			x1=orgX+(int)p.x;
			y1=orgY-(int)p.y;
			if(i+1==puntos.size()) //Si ha llegado al último punto
				break;
			p = (Punto) puntos.elementAt(i+1);
			x2=orgX+(int)p.x;
			y2=orgY-(int)p.y;
			// Segment i to i+1 takes the color of its end point, so the first point's color is
			// never used.
			g.setColor(colores[p.color]);
			g.drawLine(x1,y1,x2,y2);
		}
	}
	void dibujaFlecha(Graphics g,double fi,int x1,int y1) {
		// (x1,y1) son las coordenadas de la punta de la flecha
		Polygon flecha = new Polygon();
		int x2,y2;
		// The front vertex lies 2h/3 ahead and the base h/3 behind, cAlto wide, so (x1,y1) is the
		// centroid on the heading. With cAlto 15, h is about 29: 19 pixels ahead and 9 behind.
		double h=cAlto*1.936; //longitud de la parte recta
		x2=x1+(int)(2*h*Math.cos(fi)/3);
		y2=y1- (int)(2*h*Math.sin(fi)/3); //Y siempre negativo
		flecha.addPoint(x2,y2);
		x2=x1-(int)( h*Math.cos(fi)/3
			-cAlto*Math.sin(fi)/2);
		y2=y1+(int)( h*Math.sin(fi)/3
			+cAlto*Math.cos(fi)/2);
		flecha.addPoint(x2,y2);
		x2=x1-(int)( h*Math.cos(fi)/3
			+cAlto*Math.sin(fi)/2);
		y2=y1+(int)( h*Math.sin(fi)/3
			-cAlto*Math.cos(fi)/2);
		flecha.addPoint(x2,y2);
		g.setColor(colores[iColor]);
		g.fillPolygon(flecha);
	}
	public void paint(Graphics g) {
		// The origin and font sizes are computed only here, and update reuses the last values.
		origenEscalas(g);
		dibujaEjes(g);
		//Estado en curso: segmentos trazados y tortuga; al inicio, en el origen hacia la derecha
		dibujarMovimiento(g);
	}
	/**
	 * Overriding update skips the default clear; the frame is built off screen and copied in one
	 * draw. A null gBuffer on the first call keeps dim from being read, and the buffer is rebuilt
	 * whenever the size changes.
	 */
	public void update(Graphics g) { // Uso de doble buffer para la animación
		Dimension d = getSize();
		if(gBuffer==null || d.width!=dim.width || d.height!=dim.height) {
			dim = d;
			//Se crea el buffer de gráficos
			imag = createImage(d.width,d.height);
			gBuffer = imag.getGraphics();
		}
		//Borra la figura anterior
		gBuffer.setColor(getBackground());
		gBuffer.fillRect(0,0,d.width,d.height);
		dibujaEjes(gBuffer);
		dibujarMovimiento(gBuffer);
		g.drawImage(imag,0,0,null);
	}
}
