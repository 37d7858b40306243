package app.core.home.helper;

/**
 * Local word data for the word dialog.
 */
public class WordHelper {

    /**
     * No phonetic list ships with the app, so this is always empty and the dialog shows only the
     * phonetic the word lookup answers.
     */
    public static String getPhonetic(String word) {
        return "";
    }
}
