/*
 * Works out where each chapter's audio is stored and where it is fetched from. The file name comes
 * from audioFileNameFor and the folder is the music directory's bible/kjv; getLocalAudioPath keeps
 * the full path it built in lastAudioPath, which AudioDownloader.download later writes to, so the
 * lookup must come first. getAudioUrl picks the server path from the language, remote config and
 * the chosen voice. Startup helpers copy a bundled first-chapter file and move audio kept in older
 * folders, and formatDuration turns milliseconds into a clock string.
 */
package app.bible.audio;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateUtils;

import com.minovex.library.base.TextUtil;
import com.selravel.base.LanguageUtils;
import com.selravel.base.init.RemoteConfigHelper;
import com.selravel.bibleread.model.BibleAudioInfo;
import com.selravel.utils.FileUtils;
import com.selravel.utils.LogUtils;

import com.minovex.adsdk.common.util.Logger;
import app.prefs.Prefs;

import java.io.File;
import java.util.Arrays;

public class BibleAudioManager {
    private static BibleAudioManager mInstance;
    /**
     * Both are fixed at construction from the music directory; kjvAudioDir is baseDir followed by
     * /bible/kjv.
     */
    private final String kjvAudioDir, baseDir;
    /**
     * Empty until getLocalAudioPath runs, and again after resetAudioSelection.
     */
    private String lastAudioPath = "";

    private BibleAudioManager() {
        baseDir = FileUtils.getMusicDir();
        kjvAudioDir = String.format("%s/%s", baseDir, "bible/kjv");
    }

    /**
     * The audio host: the system property "kjv.audio.baseUrl", by default the stand-in server
     * (stubs/standin/server) on this machine.
     */
    static String audioHost() {
        return System.getProperty("kjv.audio.baseUrl", "http://127.0.0.1:8787");
    }

    public static String audioFileName(int bookId, int chapterId) {
        return audioFileNameFor(String.valueOf(bookId), String.valueOf(chapterId));
    }

    public static String audioFileNameFor(String bookId, String chapterId) {
        // Example: book 3, chapter 5 gives <local>-<version>-3-5.mp3, with the first two parts
        // taken from BibleAudioInfo.
        String audioName = String.format("%s-%s-%s-%s.mp3", BibleAudioInfo.getAudioLocal(), BibleAudioInfo.mAudioVersion, bookId, chapterId);
        // The chosen voice, MALE by default, leads the name only when neither Portuguese nor
        // Spanish is active, so switching voice points to a different file.
        if (!LanguageUtils.isPortugueseEnabled() && !LanguageUtils.isSpanish()) {
            audioName = Prefs.getString("select_audio_sound","MALE") + "-" + audioName;
        }
        return audioName;
    }

    public static BibleAudioManager getInstance() {
        if (mInstance == null) {
            mInstance = new BibleAudioManager();
        }
        return mInstance;
    }

    public void copyBundledAudio(){
        // These names follow the audioFileNameFor pattern for book 0, chapter 1; the English copy
        // carries the MALE prefix, so it is found only while the voice preference is MALE.
        String audioName = LanguageUtils.isPortugueseEnabled() ? "pt-KJV-0-1.mp3" : LanguageUtils.isSpanish() ? "es-KJV-0-1.mp3" : "MALE-en-KJV-0-1.mp3";
        File dir = new File(String.format("%s/%s", FileUtils.getMusicDir(), "bible/kjv"));
        File dest = new File(dir, audioName);
        // An existing copy is kept, so this can run again without harm to the file.
        if (dest.exists()) {
            Logger.log("文件已存在");
            return;
        }
        if (!dir.exists()) {
            // If the folder cannot be created, the copy is skipped.
            if (!dir.mkdirs()) {
                Logger.log("文件不存在，创建不成功");
                return;
            }
        }
        if (LanguageUtils.isPortugueseEnabled()) {
            FileUtils.copyAssetFromApp("kjv_audio/pt-KJV-0-1.mp3",dest);
        } else if (LanguageUtils.isSpanish()) {
            FileUtils.copyAssetFromApp("kjv_audio/es-KJV-0-1.mp3",dest);
        } else {
            FileUtils.copyAssetFromApp("kjv_audio/en-KJV-0-1.mp3",dest);
        }
    }

    public String getLocalAudioPath(BibleAudioInfo audioInfo){
        String audioPath;
        try {
            String path = audioFileName(audioInfo.mAudioBookId, audioInfo.mAudioChapterId);
            audioPath = String.format("%s/%s/%s", baseDir, "bible/kjv", path);
            // Recorded before the existence check, so a missing file still leaves behind the path
            // that AudioDownloader.download will save to.
            lastAudioPath = audioPath;
            File audioFile = new File(audioPath);
            Logger.debug(audioPath + "");
            if (audioFile.exists()) {
                return audioPath;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // An empty result means the file is not on disk or an error occurred; the caller then has
        // to download it.
        return "";
    }

    /**
     * Forgets the path worked out for the last chapter; after a voice change it names the old
     * voice's file.
     */
    public void resetAudioSelection() {
        lastAudioPath = "";
    }

    public String getAudioDir(){
        return kjvAudioDir;
    }

    public String getLastAudioPath() {
        return lastAudioPath;
    }

    public String getAudioUrl(int book, int chapter) {
        //选择音频分开处理
        //葡萄牙语特殊处理。
        if (LanguageUtils.isPortuguese()) {
            if (LanguageUtils.isPortugueseEnabled()) { //只有支持葡萄牙的特殊处理，非葡萄牙语极端情况下使用的普通音频
                String url = audioHost() + "/audio-br-sd";
                // The Portuguese server numbers books one higher: book 0, chapter 1 becomes
                // /audio-br-sd/1/1.mp3.
                return url + "/" + (book + 1) + "/" + chapter + ".mp3";
            }else {
                // Portuguese language without the Portuguese feature falls back to the standard
                // narrator path with the book number unchanged.
                String url = audioHost() + "/audio/narrator_kjv";
                return url + "/" + book + "/" + chapter + ".mp3";
            }
        }  else if (LanguageUtils.isSpanish()) {
            String url = audioHost() + "/audio/rvr09";
            return url + "/" + book + "/" + chapter + ".mp3";
        }
        // For any other language, the remote config value is used as a URL prefix.
        String url = RemoteConfigHelper.getRemoteConfig().getString("bible_audio_url");
        String defaultSound = Prefs.getString("select_audio_sound","MALE");
        // The remote value is used only if it ends with /, since book and chapter are appended
        // with no separator; otherwise the host path is picked by voice.
        if (TextUtil.isEmpty(url) || !url.endsWith("/")) {
            if ("MALE".equals(defaultSound)) {
                url = audioHost() + "/audio/narrator_kjv";
            } else {
               url = audioHost() + "/audio-hd";
            }
            return url + "/" + book + "/" + chapter + ".mp3";
        }
        // With male audio enabled, only the MALE voice uses the remote prefix, so prefix base/
        // with book 3, chapter 5 gives base/3/5.mp3, while other voices use audio-hd; with it off,
        // every voice uses the remote prefix.
        if (RemoteConfigHelper.isMaleAudioEnabled()) {
            if ("MALE".equals(defaultSound)) {
                return url + book + "/" + chapter + ".mp3";
            } else {
                url = audioHost() + "/audio-hd";
            }
            return url + "/" + book + "/" + chapter + ".mp3";
        } else {
            return url + book + "/" + chapter + ".mp3";
        }
    }

    public String formatDuration(long durationMs) {
        // Anything over a day shows 00:00; exactly one day still formats as 24:00:00.
        if (durationMs > DateUtils.DAY_IN_MILLIS) {
            return "00:00";
        }
        int hour = (int) (durationMs / DateUtils.HOUR_IN_MILLIS); //小时
        int minute = (int) (durationMs % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS); //分钟
        int second = (int) (durationMs % DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS); //秒
        String secondString = second < 10 ? "0" + second : "" + second;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        // Hours appear only when non-zero: 3,725,000 ms gives 1:02:05, and 65,000 ms gives 01:05.
        String hourString = hour > 0 ? hour + ":" : "";
        return hourString + minuteString + ":" + secondString;
    }

    /**
     * Run once at start (AppStartup's data task): brings audio kept by earlier versions into the
     * app's audio folders.
     */
    public void init(Context context) {
        // Order matters: the first step brings the old external bible folder into the music
        // directory, where the second step then looks for audio-prefixed files.
        moveAudioToInternal();
        movePodcastFilesToAudio();
    }

    public void moveAudioToInternal(){
        String audioSourcePath = String.format("%s/%s", Environment.getExternalStorageDirectory().getAbsolutePath(), "bible/");
        String audioDestPath = String.format("%s/%s", FileUtils.getMusicDir(), "bible/");
        Logger.logWithTag("AudioAboutManager","moveAudio: audioSourcePath = "+audioSourcePath);
        Logger.logWithTag("AudioAboutManager","moveAudio:  audioDestPath = "+audioDestPath);
        long start = System.currentTimeMillis();
        // Moves the whole external bible/ folder into the music directory's bible/ folder; the
        // time taken is logged.
        FileUtils.moveDirectory(audioSourcePath, audioDestPath);
        Logger.logWithTag("AudioAboutManager","moveAudio: copy offset time = "+(System.currentTimeMillis() - start));
    }

    public void movePodcastFilesToAudio() {
        String audioSourcePath = String.format("%s/%s", FileUtils.getMusicDir(), "bible/");
        File dir = new File(audioSourcePath);
        // Nothing happens if the bible folder does not exist yet.
        if (dir.exists()) {
            String audioDestPath = audioSourcePath + "/audio/";
            File dest = new File(audioDestPath);
            if (!dest.exists()) {
                dest.mkdir();
            }
            // Every "audio" in the name is removed in the copy ("audio12.mp3" becomes "12.mp3").
            // The original is deleted only once it has been copied.
            String[] list = dir.list((dir1, name) -> name.startsWith("audio") && name.endsWith(".mp3"));
            // list is null when the folder cannot be read, and then nothing is copied.
            if (list != null) {
                for (String fileName : list) {
                    if (FileUtils.copyFile(audioSourcePath + fileName, audioDestPath + fileName.replace("audio", ""))) {
                        File file = new File(audioSourcePath, fileName);
                        file.delete();
                    }
                }
            }
            Logger.logWithTag("AudioAboutManager","movePodcastFileToAudio: " + Arrays.toString(list));
        }
    }
}
