/*
 * One shared instance tracks the podcast audio files. preload lists the folder into a sorted list
 * of names, delete removes a file together with its name, and isDownloaded checks the disk
 * directly by the model's audio id. The podcast purchase flag is also stored here, in Prefs.
 */
package app.podcast.data;

import com.selravel.podcast.model.PodcastInfoModel;
import com.selravel.utils.FileUtils;

import app.prefs.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The podcast's downloads (file names in the music folder's bible/audio) and whether the podcast
 * unlock has been bought.
 */
public class DownloadStore {
    /**
     * The instance is created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final DownloadStore instance = new DownloadStore();

    private final ArrayList<String> downloadedList = new ArrayList<>();
    /**
     * Because the list is copy-on-write, iterating it works on a snapshot even if it changes
     * meanwhile.
     */
    private final CopyOnWriteArrayList<PodcastInfoModel> downloadingList = new CopyOnWriteArrayList<>();

    public static DownloadStore getInstance() {
        return instance;
    }

    public static File getAudioDir() {
        return new File(FileUtils.getMusicDir(), "bible/audio");
    }

    public boolean isPurchased() {
        return Prefs.getBoolean2("podcast_purchased", false);
    }

    public void markPurchased() {
        Prefs.putBoolean("podcast_purchased", true);
    }

    /**
     * Reads the downloaded files from the folder, by name.
     */
    public synchronized void preload() {
        File dir = getAudioDir();
        // Creating the folder first lets list() return an empty array for a new, empty folder. A
        // null from list() leaves the names empty.
        dir.mkdirs();
        String[] names = dir.list();
        downloadedList.clear();
        if (names != null) {
            Collections.addAll(downloadedList, names);
            Collections.sort(downloadedList);
        }
    }

    /**
     * Returns the live list that preload and delete change, not a copy.
     */
    public ArrayList<String> getDownloadedList() {
        return downloadedList;
    }

    public CopyOnWriteArrayList<PodcastInfoModel> getDownloadingList() {
        return downloadingList;
    }

    public boolean isDownloaded(PodcastInfoModel model) {
        // Checks the file rather than the list, so the answer holds even before preload runs. An
        // audio id of 42 means bible/audio/42.mp3.
        return new File(getAudioDir(), model.getAudioInfoId() + ".mp3").exists();
    }

    public synchronized void delete(String name) {
        new File(getAudioDir(), name).delete();
        downloadedList.remove(name);
    }
}
