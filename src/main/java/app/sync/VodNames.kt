/*
 * Picks one of two VOD type names from night mode or a code, and classifies type names.
 */
package app.sync

object VodNames {
    private const val TYPE_VOD = "VOD"
    private const val TYPE_VOD_NIGHT = "VOD_NIGHT"
    private const val TYPE_FOR_YOU = "FOR_YOU"

    fun vodNameForNight(isNightMode: Boolean): String {
        return if (isNightMode) TYPE_VOD_NIGHT else TYPE_VOD
    }

    /**
     * Only 1 gives the night name; 0 and every other value give VOD.
     */
    fun vodNameForCode(today1or0: Int): String {
        return if (today1or0 == 1) TYPE_VOD_NIGHT else TYPE_VOD
    }

    /**
     * A prefix check, so both VOD and VOD_NIGHT match.
     */
    fun isVodType(name: String): Boolean {
        return name.startsWith(TYPE_VOD)
    }

    fun isForYou(name: String): Boolean {
        return name == TYPE_FOR_YOU
    }
}
