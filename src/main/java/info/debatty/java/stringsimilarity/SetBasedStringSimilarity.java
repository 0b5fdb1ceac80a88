/*
 * Gives set-based measures a common string entry point: both strings become KShingling profiles of
 * kShingleSize, the subclass scores the two arrays, and distance is one minus that score.
 */
package info.debatty.java.stringsimilarity;

/**
 * Base abstract class for set-based string similarity measures.
 */
public abstract class SetBasedStringSimilarity implements StringSimilarityInterface {

    public final int kShingleSize;

    public SetBasedStringSimilarity(final int k) {
        this.kShingleSize = k;
    }

    @Override
    public double distance(final String s1, final String s2) {
        return 1 - similarity(s1, s2);
    }

    @Override
    public double similarity(final String s1, final String s2) {
        // Equality is checked before emptiness, so two empty strings score 1 while exactly one
        // empty string scores 0.
        if (s1.equals(s2)) {
            return 1;
        } else if (s1.equals("") || s2.equals("")) {
            return 0;
        }

        KShingling ks = new KShingling(kShingleSize);

        int[] profile1 = ks.getProfile(s1);
        int[] profile2 = ks.getProfile(s2);
        return similarity(profile1, profile2);
    }

    public abstract double similarity(int[] profile1, int[] profile2);
}
