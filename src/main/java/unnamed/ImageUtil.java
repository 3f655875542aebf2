package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Screen size, random numbers and image scaling shared by the game's classes.
 */
public final class ImageUtil {

	public static int screenWidth;
	public static int screenHeight;
	private static Random random = new Random();

	/**
	 * A whole number from min to max, both included.
	 */
	public static int random(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public static int[] randomArray(int[] values, int min, int max) {
		for (int i = 0; i < values.length; i++) {
			values[i] = random(min, max);
		}
		return values;
	}

	/**
	 * The image scaled to width x height by nearest pixel, keeping its transparency.
	 */
	public static Image resize(Image image, int width, int height) {
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();
		int[] source = new int[sourceWidth * sourceHeight];
		image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] scaled = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				scaled[y * width + x] = source[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(scaled, width, height, true);
	}

	/**
	 * Loads a sheet of rows x cols frames and scales it to frames of frameWidth x frameHeight.
	 */
	public static Sprite loadSprite(String path, int rows, int cols, int frameWidth, int frameHeight) throws IOException {
		Image sheet = resize(Image.createImage(path), cols * frameWidth, rows * frameHeight);
		// MicroEmulator's pixel-level collidesWith finds a frame's column with the number of rows,
		// which is right only for a square grid, so the frames are laid out in one, in the same
		// order, with the unused cells left blank.
		int side = Math.max(rows, cols);
		int[] grid = new int[side * frameWidth * side * frameHeight];
		for (int f = 0; f < rows * cols; f++) {
			int offset = (f / side) * frameHeight * side * frameWidth + (f % side) * frameWidth;
			sheet.getRGB(grid, offset, side * frameWidth, (f % cols) * frameWidth, (f / cols) * frameHeight, frameWidth, frameHeight);
		}
		return new Sprite(Image.createRGBImage(grid, side * frameWidth, side * frameHeight, true), frameWidth, frameHeight);
	}
}
