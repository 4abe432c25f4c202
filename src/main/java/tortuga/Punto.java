package tortuga;

/**
 * One point of the drawing. The color is an index into MiCanvas.colores.
 */
class Punto {
	double x, y;
	/**
	 * A pen-up jump stores the last index of MiCanvas.colores.
	 */
	int color;
	public Punto(double x, double y, int color) {
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
