package unnamed;

import java.util.List;

/**
 * Picks the server a multi-server config starts on.
 */
public final class ServerSelector {
    public final int index;

    private ServerSelector(int index) {
        this.index = index;
    }

    /**
     * The saved (user-chosen) index wins while it is in range; then the last server that worked;
     * then the server with the highest score (wifi and cellular added); else the first.
     */
    public static ServerSelector select(int total, int savedIndex, Integer lastWorkingIndex,
                                        List<Integer> wifiScores, List<Integer> cellularScores) {
        if (savedIndex >= 0 && savedIndex < total) return new ServerSelector(savedIndex);
        if (lastWorkingIndex != null && lastWorkingIndex >= 0 && lastWorkingIndex < total) {
            return new ServerSelector(lastWorkingIndex);
        }
        int best = 0;
        int bestScore = Integer.MIN_VALUE;
        for (int i = 0; i < total; i++) {
            int score = (i < wifiScores.size() ? wifiScores.get(i) : 0)
                    + (i < cellularScores.size() ? cellularScores.get(i) : 0);
            if (score > bestScore) {
                bestScore = score;
                best = i;
            }
        }
        return new ServerSelector(best);
    }
}
