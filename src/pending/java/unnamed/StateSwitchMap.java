/*
 * Builds a static int table, sized to the number of MappedState values, that maps table positions
 * 2, 4 and 5 to case numbers 1, 2 and 3.
 */
package unnamed;

public abstract class StateSwitchMap {
	public static final int[] $SwitchMap$unnamed$MappedState;

	static {
		int[] map = new int[MappedState.values().length];
		// Each store sits in its own try, so a NoSuchFieldError skips only that entry, and any
		// slot left unset stays 0.
		try {
			MappedStateCompanion companion = MappedState.Companion;
			map[2] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			MappedStateCompanion companion = MappedState.Companion;
			map[4] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			MappedStateCompanion companion = MappedState.Companion;
			map[5] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$unnamed$MappedState = map;
	}
}
