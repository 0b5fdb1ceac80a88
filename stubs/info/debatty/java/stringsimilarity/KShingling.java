// Stand-in for the string-similarity library's older KShingling, which the served release lacks:
// a profile counts a string's k-character shingles, indexed by the order in which this instance
// first saw each shingle, so two profiles from one instance line up index by index (the earlier
// one may be shorter).
package info.debatty.java.stringsimilarity;

import java.util.HashMap;
import java.util.Map;

public class KShingling {

    private final int k;
    private final Map<String, Integer> shingles = new HashMap<>();

    public KShingling(int k) {
        this.k = k;
    }

    public int[] getProfile(String s) {
        for (int i = 0; i + k <= s.length(); i++) {
            String shingle = s.substring(i, i + k);
            if (!shingles.containsKey(shingle)) {
                shingles.put(shingle, shingles.size());
            }
        }
        int[] profile = new int[shingles.size()];
        for (int i = 0; i + k <= s.length(); i++) {
            profile[shingles.get(s.substring(i, i + k))]++;
        }
        return profile;
    }
}
