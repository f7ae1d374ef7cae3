/*
 * Pairs verse text with an ordering number; only the text has a public getter.
 */
package elderex.attitude.verse;

public class Verse {
    int order;
    String text;

    public Verse(int order, String text) {
        this.order = order;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
