/*
 * Runs the game screen as a state machine on the static state: 2 shows the intro, 4 waits for one
 * more input, 1 is play, 0 paused, 3 game over and 5 the level banner, each drawn as an overlay
 * over the GameScene. Keys and touches move a three-entry selection (top ad band, game area,
 * bottom ad band) that pauses play when an ad is focused and resumes it when the game is.
 * loadImages must run after construction, because it fills the scene sprites and objects that
 * rendering and input use; releaseImages drops them again. startTimer drives ticks through a
 * GameTickTask.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Midlet;

public final class GameCanvas2 extends Canvas
{
	private int screenHeight = ImageUtil.screenHeight;
	private int screenWidth = ImageUtil.screenWidth;
	public Midlet midlet;
	private Image background;
	private Image gameOverImage;
	private Image pauseImage;
	private Image levelImage;
	private Image introImage;
	/**
	 * Shared by all instances; restart and exitToMenu set it back to 2 so the intro shows again.
	 */
	public static int state = 2;
	private int firstIndex = 0;
	private int middleIndex = 1;
	private int lastIndex = 2;
	/**
	 * upIndex and downIndex serve only as direction codes for moveSelection, not as positions in
	 * selection.
	 */
	private int upIndex = 1;
	private int downIndex = 2;
	/**
	 * Period in milliseconds between GameTickTask runs once startTimer has scheduled it.
	 */
	int refreshInterval= 80;
	/**
	 * Entry 0 is the top ad band, middleIndex the game area and lastIndex the bottom ad band;
	 * paint highlights whichever ad entry is true.
	 */
	private boolean[] selection = new boolean[lastIndex + 1];
	private static int mode = 1;
	/**
	 * shortSide and longSide keep overlay proportions the same in either orientation.
	 */
	private int shortSide;
	private int longSide;
	public GameScene scene;
	/**
	 * While false, paint and every input handler return at once.
	 */
	private boolean ready;
	private Image smallPauseImage;
	private Timer timer;


	public GameCanvas2(Midlet midlet)
	{
		Font.getFont(32, 0, 8);
		setFullScreenMode(true);
		this.midlet = midlet;
		ready = true;
		ImageUtil.screenWidth = screenWidth = getWidth();
		ImageUtil.screenHeight = screenHeight= getHeight();
		if (screenWidth < screenHeight)
		{
			shortSide = screenWidth;
			longSide = screenHeight;
		}
		else
		{
			shortSide = screenHeight;
			longSide = screenWidth;
		}
		if (ImageUtil.screenHeight < 220)
		{
			Font.getFont(32, 1, 8);
		}
		else
		{
			Font.getFont(32, 1, 16);
		}

		scene = new GameScene(this);
	}

	// Moves the single selected entry up or down, wrapping around at the ends.
	private void moveSelection(int gamestate)
	{
		if (gamestate == upIndex)
		{
			int index;
			// One entry is expected true: moving up from 0 selects lastIndex and sets index past
			// the end to stop the loop, so 0 becomes 2 and 1 becomes 0; if none is true nothing
			// changes.
			for (index = 0; index <= lastIndex; index++)
			{
				if (selection[index])
				{
					selection[index] = false;
					if (index != 0)
					{
						selection[index - 1] = true;
					} 
					else 
					{
						index = lastIndex + 1;
						selection[lastIndex] = true;
					}
				} 
				else
				{
					selection[index] = false;
				}
			}
		}
		if (gamestate == downIndex)
		{
			int index;
			// Mirror of the up case: index = -1 ends the loop after wrapping, so 2 becomes 0 and 1
			// becomes 2; the newly set entry was already visited, so it is never moved twice.
			for (index = lastIndex; index >= 0; index--) 
			{
				if (selection[index])
				{
					selection[index] = false;
					if (index != lastIndex)
					{
						selection[index + 1] = true;
					} 
					else
					{
						index = -1;
						selection[0] = true;
					}
				}
				else
				{
					selection[index] = false;
				}
			}
		}
	}

	private void selectOnly(int gamestate)
	{
		// Every other index ends false, so a value outside 0..lastIndex clears all entries.
		for (int index = 0; index < selection.length; index++)
		if (index == gamestate)
		{
			selection[index] = true;
		} 
		else
		{
			selection[index] = false;
		}
	}

	protected final void sizeChanged(int w, int h)
	{
		// The stored size is not updated here, so the canvas stays disabled and paused until it
		// returns to the size it was built for.
		if ((w != screenWidth) || (h != screenHeight))
		{
			ready = false;
			pause();
			return;
		}
		ready = true;
	}

	public final void loadImages() 
	{
		selectOnly(middleIndex);
		try
		{
			background = ImageUtil.resize(Image.createImage("/bg1.png"), screenWidth, screenHeight);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		try
		{
			// Overlays are sized from the short and long sides, so on 240x320 they are 200 by 100
			// pixels; each sits in its own try so one missing file leaves the others loaded.
			gameOverImage = ImageUtil.resize(Image.createImage("/gameover.png"), (int)(0.8333333333333334D * shortSide), (int)(0.3125D * longSide));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		try
		{
			pauseImage = ImageUtil.resize(Image.createImage("/pause.png"), (int)(0.8333333333333334D * shortSide), (int)(0.3125D * longSide));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		try 
		{
			levelImage = ImageUtil.resize(Image.createImage("/level.png"), (int)(0.8333333333333334D * shortSide), (int)(0.3125D * longSide));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			// A failure here also skips smallPauseImage, since both share one try.
			introImage = ImageUtil.resize(Image.createImage("/intro.png"), screenWidth, screenHeight);
			smallPauseImage = ImageUtil.resize(Image.createImage("/pauseSmall.png"), Midlet.AdHeight, Midlet.AdHeight);
		} 
		catch (Exception e) {}
		try 
		{
			// HUD buttons take their width from the hud font's text and a height of three letter
			// widths.
			this.scene.hudIcon = ImageUtil.resize(Image.createImage("/button.png"), this.scene.hudFont.stringWidth("SCORE :12345"), 3 * this.scene.hudFont.stringWidth("A"));
			this.scene.highScoreIcon = ImageUtil.resize(Image.createImage("/button.png"), this.scene.hudFont.stringWidth("HighScore :12345"), 3 * this.scene.hudFont.stringWidth("A"));
			this.scene.bgSprite1 = this.scene.toSprite(Image.createImage("/bg1.png"));
			this.scene.bgSprite2 = this.scene.toSprite(Image.createImage("/bg2.png"));
			this.scene.bgSprite3 = this.scene.toSprite(Image.createImage("/bg3.png"));
			// Frame sizes scale from unitSize: with 240 the player frame is 52 pixels (240 x
			// 0.21875 = 52.5, truncated) and a point frame 16. Any exception in this block is
			// swallowed and leaves every later assignment in it undone.
			this.scene.pointsSprite = ImageUtil.loadSprite("/points.png", 1, 8, (int)(this.scene.unitSize * 0.06666666666666667D), (int)(this.scene.unitSize * 0.06666666666666667D));
			this.scene.playerSprite = ImageUtil.loadSprite("/player.png", 5, 3, (int)(this.scene.unitSize * 0.21875D), (int)(this.scene.unitSize * 0.21875D));
			this.scene.giftSprite = ImageUtil.loadSprite("/gifts.png", 1, 3, (int)(this.scene.unitSize * 0.15D), (int)(this.scene.unitSize * 0.1125D));
			this.scene.powerSprite = ImageUtil.loadSprite("/power.png", 2, 3, (int)(this.scene.unitSize * 0.20833333333333337D), (int)(this.scene.unitSize * 0.3125D));
			this.scene.enemySprite = ImageUtil.loadSprite("/enemy.png", 1, 4, (int)(this.scene.unitSize * 0.16666666666666663D), (int)(this.scene.unitSize * 0.125D));
			this.scene.background = new ScrollingBackground(this.scene, this.scene.bgSprite1, 0, 0);
			// Scroll speeds are the values of GameScene.displayEnergy and GameScene.energy read at
			// this moment.
			this.scene.energyTrail = new ScrollingBackground(this.scene, this.scene.bgSprite2, 0, GameScene.displayEnergy);
			this.scene.energyBar = new ScrollingBackground(this.scene, this.scene.bgSprite3, 0, GameScene.energy);
			this.scene.player = new MovingSprite(this.scene, this.scene.playerSprite);
			this.scene.gift = new GiftSprite(this.scene, this.scene.giftSprite);
			this.scene.companion = new AnimatedSprite(this.scene, this.scene.powerSprite);
			this.scene.enemy = new FallingItem(this.scene, this.scene.enemySprite);
			this.scene.obstaclesA = new Particle[this.scene.obstacleCount];
			this.scene.obstaclesB = new Particle[this.scene.obstacleCount];
			this.scene.obstaclesC = new Particle[this.scene.obstacleCount];
			for (int i = 0; i < this.scene.obstacleCount; i++)
			{
				this.scene.obstaclesA[i] = new Particle(this.scene);
				this.scene.obstaclesB[i] = new Particle(this.scene);
				this.scene.obstaclesC[i] = new Particle(this.scene);
			}
		} 
		catch (Exception e) {}
	}

	public final void releaseImages()
	{
		// Drops every reference loadImages set so the memory can be reclaimed; these stay null
		// until loadImages runs again.
		this.smallPauseImage = null;
		this.background = null;
		this.gameOverImage = null;
		this.pauseImage = null;
		this.levelImage = null;
		this.introImage = null;
		this.scene.hudIcon = null;
		this.scene.highScoreIcon = null;
		this.scene.bgSprite1 = null;
		this.scene.bgSprite2 = null;
		this.scene.bgSprite3 = null;
		this.scene.pointsSprite = null;
		this.scene.playerSprite = null;
		this.scene.giftSprite = null;
		this.scene.powerSprite = null;
		this.scene.enemySprite = null;
		this.scene.background = null;
		this.scene.energyTrail = null;
		this.scene.energyBar = null;
		this.scene.player = null;
		this.scene.gift = null;
		this.scene.companion = null;
		this.scene.enemy = null;
		this.scene.obstaclesA = null;
		this.scene.obstaclesB = null;
		this.scene.obstaclesC = null;
	}

	public final void restart()
	{
		state = 2;
		mode = 1;
		scene.reset();
	}

	/**
	 * Ends the level banner: play goes on.
	 */
	public final void updateLevel()
	{
		state = 1;
	}

	public final void startTimer()
	{
		// The null check keeps repeated calls from starting a second timer; the first tick comes
		// after 100 ms, then one every refreshInterval.
		if (timer == null)
		{
			timer = new Timer();
			timer.schedule(new GameTickTask(this), 100L, refreshInterval);
		}
	}

	public final void stopTimer() 
	{
		if (timer != null) 
		{
			// A cancelled java.util.Timer cannot be scheduled again, so the field is cleared for
			// startTimer to build a new one.
			timer.cancel();
			timer = null;
		}
	}

	protected final void paint(Graphics g)
	{
		if (!ready)
		{
			return;
		}

		// The background is drawn first and every overlay after it, so later draws cover earlier
		// ones.
		g.drawImage(background, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);

		if (mode == 1)
		{
			if (state == 2)
			{
				g.drawImage(this.introImage, this.screenWidth/2, this.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
			} 
			else
			{
				scene.render(g);
				// The top ad is anchored by its bottom edge at AdHeight, filling the band from 0
				// to AdHeight, while the bottom ad hangs from screenHeight - AdHeight.
				if (AdManager.adImage != null)
				{
					g.drawImage(AdManager.adImage, 0, Midlet.AdHeight, Graphics.BOTTOM | Graphics.LEFT);
				} 
				else 
				{
					g.drawImage(this.midlet.inHouseAd, 0, Midlet.AdHeight, Graphics.BOTTOM | Graphics.LEFT);
				}
				if (AdManager.adImage != null)
				{					
					g.drawImage(AdManager.adImage, 0, screenHeight - Midlet.AdHeight, Graphics.TOP | Graphics.LEFT);
				} 
				else 
				{
					g.drawImage(this.midlet.inHouseAd, 0, screenHeight - Midlet.AdHeight, Graphics.TOP | Graphics.LEFT);
				}
				if (selection[0])
				{
					g.drawImage(this.midlet.adSelected, 0, Midlet.AdHeight, Graphics.BOTTOM | Graphics.LEFT);
				}
				else if (selection[lastIndex])
				{
					g.drawImage(this.midlet.adSelected, 0, screenHeight - Midlet.AdHeight, Graphics.TOP | Graphics.LEFT);
				}
				// Back button sits bottom-right and the small pause image bottom-left, both one
				// back-button height from the bottom, matching the touch regions in
				// pointerPressed.
				g.drawImage(this.midlet.backButton, this.screenWidth, this.screenHeight - this.midlet.backButton.getHeight(), Graphics.TOP | Graphics.RIGHT);
				g.drawImage(this.smallPauseImage, 0, this.screenHeight - this.midlet.backButton.getHeight(), Graphics.TOP | Graphics.LEFT);
				// States 3, 0 and 5 each add one centred overlay over the scene and ads; states 1
				// and 4 add none.
				if (state == 3)
				{
					g.drawImage(this.gameOverImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
					g.setColor(0, 0, 0);
					g.drawString("Ok/Touch to restart", this.screenWidth / 2, this.screenHeight / 2 + this.gameOverImage.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
				}
				if (state == 0)
				{
					g.drawImage(this.pauseImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				}
				if (state == 5)
				{
					g.drawImage(this.levelImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		}
	}

	public final void pause()
	{
		// The intro and game over stay on show, so the next key still starts a round.
		if (state != 2 && state != 3)
		{
			state = 0;
		}
		// Sound 2 stops even when the state is kept.
		this.midlet.sound.stopSound(2);
	}

	public final void resume()
	{
		selectOnly(this.middleIndex);
		// Always returns to play and focuses the game, which clears any ad highlight.
		state = 1;
		this.midlet.sound.playSound(2);
	}

	public final void keyPressed(int code)
	{
		if (!ready)
		{
			return;
		}

		if (mode == 1)
		{
			// The first key after the intro only moves to state 4 and the next starts play, so no
			// key acts on the game until then.
			if (state == 2)
			{
				state = 4;
				return;
			}
			if (state == 4)
			{
				resume();
				return;
			}

			switch (code)
			{
			case -7:
				exitToMenu();
				break;
			case -6:
				togglePause();
				break;
			case -5:
				this.midlet.sound.playClick(20);
				// Confirm: with an ad focused it clicks the ad and pauses; with the game focused
				// it restarts from game over and shows the midlet's billboard, or otherwise
				// resumes.
				if (this.selection[0])
				{
					this.midlet.ClickAd();
					pause();
				}
				else if (this.selection[lastIndex])
				{
					midlet.ClickAd();
					pause();
				}
				else if (this.selection[this.middleIndex])
				{
					if (state != 4 && state == 3)
					{
						restart();
						this.midlet.showMidBillboard();
					}
					else
					{
						resume();
					}
				}
				break;
			case -4:
				if (state == 1)
				{
					this.scene.startRight();
				}
				break;
			case -3:
				if (state == 1)
				{
					this.scene.startLeft();
				}
				break;
			case -2:
				// At game over the player is stopped whichever entry is focused, and the selection
				// stays put.
				if (state == 3)
				{
					if ((this.selection[0]) || (this.selection[lastIndex]))
					{
						this.scene.player.stop();
					}
					if (this.selection[this.middleIndex])
					{
						this.scene.player.stop();
					}
					break;
				}
				// Focus drives play: from the game, down focuses the bottom ad and pauses; another
				// down wraps to the top ad, still paused; a third returns to the game and resumes.
				moveSelection(downIndex);
				if ((selection[0]) || (selection[lastIndex]))
				{
					pause();
				}
				if (selection[middleIndex])
				{
					resume();
				}
				break;
			case -1:
				if (state == 3)
				{
					if ((this.selection[0]) || (this.selection[lastIndex]))
					{
						scene.player.stop();
					}
					if (this.selection[this.middleIndex])
					{
						this.scene.player.stop();
					}
					return;
				}
				moveSelection(upIndex);
				if ((selection[0]) || (selection[lastIndex]))
				{
					pause();
				}
				if (selection[middleIndex])
				{
					resume();
				}
				break;
			}
		}
		else if (mode == 3)
		{
			this.midlet.sound.playSound(1);
		}
	}

	public final void keyReleased(int code)
	{
		if (!ready)
		{
			return;
		}

		// Movement lasts only while a key is held, since release stops the player during play.
		if ((mode == 1) && (state == 1))
		{
			this.scene.player.stop();
		}
	}

	private void togglePause()
	{
		if (state == 0)
		{
			resume();
		}
		else
		{
			pause();
		}
	}

	public final void pointerPressed(int x, int y)
	{
		if (!ready)
		{
			return;
		}
		// The click plays for every press while ready, before mode or state is checked.
		midlet.sound.playClick(20);
		if (mode == 1)
		{
			// Only play (state 1) is handled on press; the other states react on release.
			if ((state == 1) && (x > screenWidth - midlet.backButton.getWidth()) && (y > screenHeight - midlet.backButton.getHeight()))
			{
				exitToMenu();
			}
			else if ((state == 1) && (x < smallPauseImage.getWidth()) && (y > screenHeight - this.midlet.backButton.getHeight()))
			{
				togglePause();
			}
			else if (state == 1)
			{
				// A press in an ad band focuses that ad; a press between them focuses the game and
				// moves toward the pressed half, and the exact centre column starts no movement.
				if (y < Midlet.AdHeight)
				{
					selectOnly(0);
				}
				else if (y >= screenHeight - Midlet.AdHeight)
				{
					selectOnly(lastIndex);
				}
				else
				{
					selectOnly(middleIndex);
					if (x > screenWidth / 2)
					{
						scene.startRight();
					}
					else if (x < screenWidth / 2)
					{
						scene.startLeft();
					}
				}
				// Runs the confirm key, so an ad press clicks the ad and pauses, and a game press
				// keeps play going.
				keyPressed(-5);
			}
		}
		else if (mode == 3)
		{
			this.midlet.sound.playSound(1);
		}
	}

	public final void pointerReleased(int x, int y)
	{
		if (!ready)
		{
			return;
		}

		if (mode == 1)
		{
			// Touch release mirrors the keys: one release leaves the intro and the next starts
			// play.
			if (state == 2)
			{
				state = 4;
				return;
			}
			if (state == 4)
			{
				resume();
				// A release in the game area stops movement started on press; the back-button
				// check runs only for releases in an ad band.
				if ((y > Midlet.AdHeight) && (y < screenHeight - Midlet.AdHeight))
				{
					this.scene.player.stop();
				}
				else if ((x > screenWidth - midlet.backButton.getWidth()) && (y > screenHeight - midlet.backButton.getHeight()))
				{
					exitToMenu();
				}
			}
			else if (state == 1)
			{
				if ((y > Midlet.AdHeight) && (y < screenHeight - Midlet.AdHeight))
				{
					scene.player.stop();
				}
				else if ((x > screenWidth - this.midlet.backButton.getWidth()) && (y > screenHeight - midlet.backButton.getHeight()))
				{
					exitToMenu();
				}
			}
			else if (state == 3)
			{
				if ((x > screenWidth - midlet.backButton.getWidth()) && (y > screenHeight - midlet.backButton.getHeight()))
				{
					exitToMenu();
				}
				if ((x < screenWidth) && (y < screenHeight - Midlet.AdHeight) && (y > Midlet.AdHeight))
				{
					// At game over a release in the game area hands control to the midlet's
					// Display_Canvas_Game.
					midlet.Display_Canvas_Game();
				}
			}
			else if ((state == 0) && (x < screenWidth) && (y < screenHeight - Midlet.AdHeight) && (y > Midlet.AdHeight))
			{
				// A paused game resumes only on a release in the game area, so a release on an ad
				// band leaves it paused.
				resume();
			}
		}
	}

	protected final void pointerDragged(int x, int y) {}

	private void exitToMenu()
	{
		// Setting the intro state first means this canvas starts from the intro the next time it
		// is shown.
		state = 2;
		this.midlet.Display_Canvas_MemoryCleaner(1);
	}

	protected final void hideNotify()
	{
		super.hideNotify();
		// Pauses whenever the canvas leaves the screen; the intro and game over are kept as they
		// are.
		pause();
	}
}
