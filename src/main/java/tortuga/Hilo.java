package tortuga;

/**
 * Moves the turtle in parallel with the applet: after message 2 it calls canvas.mover() a step
 * at a time, with a short pause between steps, until message 0 comes; then it waits.
 */
class Hilo extends Thread {
	TortugaApplet applet;
	int msg = 0;
	public Hilo(TortugaApplet applet) {
		this.applet = applet;
	}

	synchronized void putMsg(int msg) {
		this.msg = msg;
		notify();
	}

	public void run() {
		try {
			while(true) {
				synchronized(this) {
					// Rechecking msg after every wakeup keeps a spurious wakeup from moving the
					// turtle; an interrupt ends the thread.
					while(msg == 0) //Espera la siguiente orden
						wait();
				}
				applet.canvas.mover();
				sleep(10);
			}
		}
		catch(InterruptedException e) {
		}
	}
}
