package main;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;
import unnamed.GameCanvas;
import unnamed.GameCanvas2;
import unnamed.ImageUtil;
import unnamed.LockConfig;
import unnamed.ScreenTickTask;

/**
 * Starts the game: the loading screen slides over to the menu, and Play reaches the game through
 * the loading screen again.
 */
public class Midlet extends MIDlet {

	public static int AdHeight = 50;
	/**
	 * 1 menu, 2 game, Config.loadingScreen while the loading screen shows.
	 */
	public static int CURRENT_SCREEN;
	/**
	 * ScreenTickTask's period in ms.
	 */
	public static int AppTimerSpeed = 100;
	private static final String inHouseAdUrl = "http://www.example.com/";
	// AdManager samples every third character of the id, so it needs at least 22.
	private static final String adId = "in-house-ad-placeholder-id";
	public Image loadingImage;
	public Image inHouseAd;
	public Image adSelected;
	public Image backButton;
	public GameCanvas2 cg;
	public Config cm;
	public Sound sound;
	GameCanvas loading;
	private AdManager adManager;
	private Timer timer;

	protected void startApp() {
		if (cg != null) {
			return;
		}
		sound = new Sound(this);
		// The game screen measures the screen into ImageUtil, so it comes first.
		cg = new GameCanvas2(this);
		cm = new Config(this);
		loading = new GameCanvas(this);
		try {
			loadingImage = ImageUtil.resize(Image.createImage("/loading.png"), ImageUtil.screenWidth / 2, ImageUtil.screenWidth / 2);
			inHouseAd = ImageUtil.resize(Image.createImage("/inHouseAd.png"), ImageUtil.screenWidth, AdHeight);
			adSelected = ImageUtil.resize(Image.createImage("/adSelected.png"), ImageUtil.screenWidth, 4);
			backButton = ImageUtil.resize(Image.createImage("/back.png"), AdHeight, AdHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LockConfig.loadLevelLocks();
		LockConfig.loadModeLocks();
		adManager = new AdManager(this, 0, adId, 120);
		Display.getDisplay(this).setCurrent(loading);
		loading.setGameState(1);
		loading.startTimer();
		timer = new Timer();
		timer.schedule(new ScreenTickTask(this, cm, cg), AppTimerSpeed, AppTimerSpeed);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		timer.cancel();
		cg.stopTimer();
		cm.stopTimer();
		if (loading.timer != null) {
			loading.timer.cancel();
		}
	}

	public void Display_Canvas_Menu() {
		CURRENT_SCREEN = 1;
		Display.getDisplay(this).setCurrent(cm);
	}

	public void Display_Canvas_Game() {
		cg.restart();
		CURRENT_SCREEN = 2;
		Display.getDisplay(this).setCurrent(cg);
	}

	/**
	 * Frees the game's images and shows the loading screen, which prepares screen n (1 menu,
	 * 2 game) and then shows it.
	 */
	public void Display_Canvas_MemoryCleaner(int n) {
		cg.releaseImages();
		GameCanvas.gameState = n;
		Display.getDisplay(this).setCurrent(loading);
		loading.startTimer();
	}

	public void ClickAd() {
		adManager.openUrl(inHouseAdUrl);
	}

	/**
	 * The billboard is the ad network's: a new ad is fetched.
	 */
	public void showMidBillboard() {
		adManager.reload();
	}
}
