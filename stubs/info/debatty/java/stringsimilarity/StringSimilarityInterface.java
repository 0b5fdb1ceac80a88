// Stand-in for the interface of this name in the string-similarity library's older releases, which
// SetBasedStringSimilarity implements; the served release names its interfaces otherwise.
package info.debatty.java.stringsimilarity;

public interface StringSimilarityInterface {

    double similarity(String s1, String s2);

    double distance(String s1, String s2);
}
