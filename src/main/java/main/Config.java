/*
 * Menu canvas: paint draws the background loaded by prepare, then each entry as a row stacked from
 * just above the screen's middle, with a black bar behind the selected one. Keys move the
 * selection with wraparound and fire acts on it; a tap selects its row and acts at once. Play
 * sends the midlet through its loading screen to screen 2, and Exit ends the midlet.
 */
package main;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

/**
 * The menu screen: Play and Exit, the chosen entry marked.
 */
public final class Config extends Canvas {

	/**
	 * Midlet.CURRENT_SCREEN while the loading screen shows.
	 */
	public static int loadingScreen = 0;
	private Midlet midlet;
	private Image background;
	private String[] entries = { "Play", "Exit" };
	private int selected = 0;
	private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
	private Timer timer;

	public Config(Midlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;
	}

	public final void prepare() {
		try {
			background = ImageUtil.resize(Image.createImage("/menu.png"), ImageUtil.screenWidth, ImageUtil.screenHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void startTimer() {
		// The null check keeps a single timer; stopTimer clears the field so a later start makes a
		// fresh one.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					repaint();
				}
			}, 100L, 100L);
		}
	}

	public final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	// Each entry is a row two font heights high; the rows sit around the middle of the screen.
	private int rowHeight() {
		return 2 * font.getHeight();
	}

	private int firstRowTop() {
		return ImageUtil.screenHeight / 2 - rowHeight();
	}

	protected final void paint(Graphics g) {
		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setFont(font);
		for (int i = 0; i < entries.length; i++) {
			int top = firstRowTop() + i * rowHeight();
			if (i == selected) {
				g.setColor(0, 0, 0);
				g.fillRect(0, top, ImageUtil.screenWidth, rowHeight());
			}
			g.setColor(255, 255, 255);
			g.drawString(entries[i], ImageUtil.screenWidth / 2, top + font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public final void keyPressed(int code) {
		if (code == -1) {
			// Adding the length keeps the sum non-negative: from Play, (0 + 2 - 1) % 2 = 1 wraps
			// up to Exit.
			selected = (selected + entries.length - 1) % entries.length;
		} else if (code == -2) {
			selected = (selected + 1) % entries.length;
		} else if (code == -5) {
			act();
		}
	}

	public final void pointerPressed(int x, int y) {
		// Division truncates toward zero, so a tap just above the first row would also yield 0,
		// and the y check rejects it. With a 20-pixel font on a 320-high screen, rows are 40 high
		// from 120, and y = 162 gives 42 / 40 = 1, Exit.
		int row = (y - firstRowTop()) / rowHeight();
		if (y >= firstRowTop() && row < entries.length) {
			selected = row;
			act();
		}
	}

	private void act() {
		if (selected == 0) {
			midlet.Display_Canvas_MemoryCleaner(2);
		} else {
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
		}
	}
}
