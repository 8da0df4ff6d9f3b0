package valrarix._engine;

import java.util.Random;

/**
 * One random generator shared by the whole program.
 */
public class GlobalRand {
	public static final Random rand = new Random();
}
