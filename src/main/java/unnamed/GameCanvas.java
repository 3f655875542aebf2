/*
 * Shows a full-screen loading view: a white background with the loading image centred. startTimer
 * runs a TransitionTask every 100 ms after a 50 ms delay, and setGameState loads images and
 * prepares the next screen.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.Config;
import main.Midlet;

public final class GameCanvas extends Canvas {

	Midlet midlet;
	int offset = 10;
	public static int gameState;
	public Timer timer;

	public GameCanvas(Midlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;
		gameState = 1;
		Midlet.CURRENT_SCREEN = Config.loadingScreen;
	}

	private int timerPeriod = 100;

	public final void startTimer() {
		// The timer is created once, so repeated calls do not schedule extra tasks; they only
		// reset offset.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TransitionTask(this), 50L, timerPeriod);
		}
		offset = 10;
	}

	public final void paint(Graphics g) {
		
		
		g.setColor(0xffffff);
		g.fillRect(0, 0, ImageUtil.screenWidth, ImageUtil.screenHeight);
		// The image centre sits at the screen centre.
		g.drawImage(midlet.loadingImage, ImageUtil.screenWidth/2,ImageUtil.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);

		
		g.setColor(255, 255, 255);

	}

	public final void setGameState(int state) {
		gameState = state;
		midlet.cg.loadImages();
		midlet.cm.prepare();
		offset = ImageUtil.screenWidth / 2 / 2;

	}

}
