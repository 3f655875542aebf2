package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollingBackground
{
	/**
	 * These are copied once when the class loads, so ImageUtil sizes set later are not seen.
	 */
	public static int screenHeight = ImageUtil.screenHeight;
	public static int screenWidth = ImageUtil.screenWidth;
	private Sprite[] tiles = new Sprite[2];
	int speed;
	private int[] tileX;
	private int[] tileY;

	/**
	 * X is not used. Both tiles share one sprite and are positioned only at draw time.
	 */
	public ScrollingBackground(GameScene game, Sprite sprite, int X, int speed)
	{
		this.speed = speed;
		for (int i = 0; i < 2; i++)
		{
			this.tiles[i] = sprite;
		}
	}

	/**
	 * Stacks the second tile directly above the first, so together they cover two sprite heights,
	 * starting with the top at 0.
	 */
	public final void reset()
	{
		int startHeight = 0;
		this.tileX = new int[2];
		this.tileY = new int[2];
		for (int i = 0; i < 2; i++)
		{
			this.tileY[i] = startHeight;
			startHeight -= this.tiles[i].getHeight();
			this.tileX[i] = 0;
		}
	}

	/**
	 * reset must run before drawing or scrolling, because tileX and tileY are created there.
	 */
	public final void draw(Graphics graphics)
	{
		for (int i = 0; i < 2; i++)
		{
			this.tiles[i].setFrame(0);
			this.tiles[i].setPosition(this.tileX[i], this.tileY[i]);
			this.tiles[i].paint(graphics);
		}
	}

	public final void scroll()
	{
		for (int i = 0; i < 2; i++)
		{
			if (this.speed > 0)
			{
				this.tileY[i] += this.speed;
				// Once both tiles have moved and the first tile's top has passed the bottom edge,
				// both tiles restack from 0, starting the cycle again.
				if (i == 1 && this.tileY[0] >= screenHeight)
				{
					int startHeight = 0;
					for (int j = 0; j < 2; j++)
					{
						this.tileY[j] = startHeight;
						startHeight -= tiles[i].getHeight();
						this.tileX[j] = 0;
					}
				}
			}
			else
			{
				this.tileY[i] += this.speed;
				// For zero or negative speed, the tiles restack from the bottom edge once both
				// have moved and the first tile has reached the top.
				if (i == 1 && this.tileY[0] <= 0)
				{
					int startHeight = screenHeight;
					for (int j = 0; j < 2; j++)
					{
						this.tileY[j] = startHeight;
						startHeight -= this.tiles[i].getHeight();
						this.tileX[j] = 0;
					}
				}
			}
		}
	}
}
