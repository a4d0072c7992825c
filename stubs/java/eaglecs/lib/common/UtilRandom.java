/* Stand-in for the maker's eaglecs library (not served by any registry): random numbers. */
package eaglecs.lib.common;

import java.util.Random;

public class UtilRandom {
	private static final Random RANDOM = new Random();

	public static int random(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
