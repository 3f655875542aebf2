/*
 * Loads level and mode lock flags from ConfigStore into static arrays, where a flag is 1 only when
 * its stored value is "1". Level 0, and mode 0 of every level, are always set to 1.
 */
package unnamed;

public final class LockConfig {


	public static int levelCount = 3;
	public static int currentLevel = 0;
	public static int[] levelLocks = new int[levelCount];

	public static int modeCount = 3;
	public static int[][] modeLocks = new int[levelCount][modeCount];

	public static void setCurrentLevel(int level) {
		currentLevel = level;
	}

	public static void loadLevelLocks() {
		int i;
		String lockStatus;
		for (i = 0; i < levelCount; i++) {
			lockStatus = ConfigStore.getValue("level_lock" + i).trim();
			if (i == 0) {
				levelLocks[i] = 1;
			} else if (lockStatus.equals("1")) {
				try {
					levelLocks[i] = 1;
				} catch (Exception e) {
				}
			} else {
				levelLocks[i] = 0;
			}
		}
	}

	public static void loadModeLocks() {
		int i;
		int j;
		String modeString;
		for (i = 0; i < levelCount; i++) {
			for (j = 0; j < modeCount; j++) {
				// Keys join both indexes without a separator, so level 1 mode 2 reads
				// "mode_lock12".
				modeString = ConfigStore.getValue("mode_lock" + i + j).trim();
				if (j == 0) {
					modeLocks[i][j] = 1;
				} else if (modeString.equals("1")) {
					try {
						modeLocks[i][j] = 1;
					} catch (Exception e) {
					}
				} else {
					modeLocks[i][j] = 0;
				}
			}
		}
	}

}
