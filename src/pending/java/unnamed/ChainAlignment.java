/*
 * Enum of three alignment modes with a name-to-index table, INDEX_BY_NAME, filled once when the
 * class loads.
 */
package unnamed;

import java.util.HashMap;

public enum ChainAlignment {
    NONE,
    CHAIN,
    ALIGNED;
	
	public static final HashMap INDEX_BY_NAME;
	
	static {
	HashMap map = new HashMap<>();
	INDEX_BY_NAME = new HashMap<>();
	map.put("none", NONE);
	map.put("chain", CHAIN);
	map.put("aligned", ALIGNED);
	IndexMaps.putEntries(0, INDEX_BY_NAME, "none", 3, "chain");
	// "aligned" maps to 2, matching ALIGNED's ordinal.
	INDEX_BY_NAME.put("aligned", 2);
	}
}
