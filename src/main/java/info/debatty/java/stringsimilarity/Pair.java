/*
 * Holds two strings as a mutable pair in the public fields _1 and _2.
 */
package info.debatty.java.stringsimilarity;

public class Pair {

    public String _1 = "", _2 = "";

    public Pair(String v1, String v2) {
        this._1 = v1;
        this._2 = v2;
    }
}
