package main;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Sounds by number (resources /sound1.wav to /sound5.wav, one Player each, made on first use),
 * a click tone and vibration. Where the device has no audio the media calls throw, and the game
 * goes on without sound.
 */
public final class Sound {

	private Midlet midlet;
	private Player[] players = new Player[5];

	public Sound(Midlet midlet) {
		this.midlet = midlet;
	}

	public final void playSound(int n) {
		try {
			if (players[n - 1] == null) {
				players[n - 1] = Manager.createPlayer(getClass().getResourceAsStream("/sound" + n + ".wav"), "audio/x-wav");
			}
			players[n - 1].start();
		} catch (Exception e) {
		}
	}

	public final void stopSound(int n) {
		try {
			if (players[n - 1] != null) {
				players[n - 1].stop();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A click tone ms long.
	 */
	public final void playClick(int ms) {
		try {
			Manager.playTone(84, ms, 100);
		} catch (Exception e) {
		}
	}

	public final void vibrate(int ms) {
		Display.getDisplay(midlet).vibrate(ms);
	}
}
