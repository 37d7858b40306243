// Stands in for the word server's dictionary (WordApi), which can't be had: StandInServer answers the lookup from it.
package standin.server;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in server's word list: words met in the King James text, each with a phonetic, its
 * part of speech and a short plain definition written for this project.
 */
final class Dictionary {

    /** word: {phonetic, part of speech, definition}. */
    static final Map<String, String[]> ENTRIES = new HashMap<>();

    private static void add(String word, String phonetic, String partOfSpeech, String definition) {
        ENTRIES.put(word, new String[]{phonetic, partOfSpeech, definition});
    }

    static {
        add("begotten", "/bɪˈɡɒtən/", "adjective", "Born as the child of a father; fathered.");
        add("firmament", "/ˈfɜːməmənt/", "noun", "The sky, seen as a great vault over the earth.");
        add("covenant", "/ˈkʌvənənt/", "noun", "A solemn agreement that binds both sides, as between God and his people.");
        add("righteousness", "/ˈraɪtʃəsnəs/", "noun", "The quality of being right and just before God.");
        add("iniquity", "/ɪˈnɪkwɪti/", "noun", "Great wrongdoing; sin.");
        add("transgression", "/trænzˈɡrɛʃən/", "noun", "The breaking of a law or command.");
        add("tabernacle", "/ˈtæbənækəl/", "noun", "The tent in which Israel worshipped God in the wilderness.");
        add("ark", "/ɑːk/", "noun", "A large boat, as Noah's; also the chest that held the tablets of the law.");
        add("manna", "/ˈmænə/", "noun", "The food God gave Israel in the wilderness.");
        add("shekel", "/ˈʃɛkəl/", "noun", "A weight of silver or gold used as money.");
        add("cubit", "/ˈkjuːbɪt/", "noun", "A length measured from the elbow to the tip of the middle finger.");
        add("talent", "/ˈtælənt/", "noun", "A large weight of silver or gold.");
        add("publican", "/ˈpʌblɪkən/", "noun", "A collector of taxes for Rome.");
        add("pharisee", "/ˈfærɪsiː/", "noun", "A member of a Jewish party that kept the law and its traditions strictly.");
        add("sadducee", "/ˈsædjʊsiː/", "noun", "A member of a Jewish party of priests that denied the resurrection.");
        add("gentile", "/ˈdʒɛntaɪl/", "noun", "A person who is not a Jew.");
        add("apostle", "/əˈpɒsəl/", "noun", "One sent out to preach, such as the twelve chosen by Jesus.");
        add("disciple", "/dɪˈsaɪpəl/", "noun", "A follower and learner of a teacher.");
        add("prophet", "/ˈprɒfɪt/", "noun", "One who speaks the word of God to the people.");
        add("psalm", "/sɑːm/", "noun", "A sacred song or poem of praise.");
        add("hosanna", "/həʊˈzænə/", "interjection", "A cry of praise; first a plea meaning save now.");
        add("amen", "/ɑːˈmɛn/", "interjection", "So be it; said at the end of a prayer.");
        add("selah", "/ˈsiːlə/", "interjection", "A word in the Psalms, thought to mark a pause.");
        add("verily", "/ˈvɛrɪli/", "adverb", "Truly; certainly.");
        add("thee", "/ðiː/", "pronoun", "You, said to one person as object.");
        add("thou", "/ðaʊ/", "pronoun", "You, said to one person as subject.");
        add("thy", "/ðaɪ/", "pronoun", "Your, said to one person.");
        add("ye", "/jiː/", "pronoun", "You, said to more than one person.");
        add("hath", "/hæθ/", "verb", "Has.");
        add("doth", "/dʌθ/", "verb", "Does.");
        add("wist", "/wɪst/", "verb", "Knew.");
        add("smite", "/smaɪt/", "verb", "To strike hard; to kill.");
        add("sepulchre", "/ˈsɛpəlkə/", "noun", "A tomb cut in rock or built of stone.");
        add("raiment", "/ˈreɪmənt/", "noun", "Clothing.");
        add("victuals", "/ˈvɪtəlz/", "noun", "Food.");
        add("brethren", "/ˈbrɛðrən/", "noun", "Brothers; fellow believers.");
        add("concubine", "/ˈkɒŋkjʊbaɪn/", "noun", "A wife of lower rank than the chief wife.");
        add("leaven", "/ˈlɛvən/", "noun", "Yeast, which makes dough rise; also a spreading influence.");
        add("mammon", "/ˈmæmən/", "noun", "Riches, when they are served in place of God.");
        add("atonement", "/əˈtəʊnmənt/", "noun", "The making of peace between God and man by covering sin.");
        add("propitiation", "/prəˌpɪʃiˈeɪʃən/", "noun", "An offering that turns away wrath and brings favour.");
        add("sanctify", "/ˈsæŋktɪfaɪ/", "verb", "To set apart as holy.");
        add("redeem", "/rɪˈdiːm/", "verb", "To buy back; to set free by paying a price.");
        add("grace", "/ɡreɪs/", "noun", "Favour given freely, not earned.");
        add("tithe", "/taɪð/", "noun", "A tenth part, given to God.");
    }

    private Dictionary() {
    }
}
