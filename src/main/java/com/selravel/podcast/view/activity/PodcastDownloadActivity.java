/*
 * Shows the podcast episodes already saved by DownloadStore, and starts a download for every
 * podcast in the shared podcastList. Two static CopyOnWriteArrayList fields, podcastList and
 * downloadedNames, are shared through lazy getters, so download callbacks can read and add to them
 * without iterator conflicts. The list is rebuilt from DownloadStore on each resume, on each newly
 * reported download name, and when a download ends or fails. An EventBus PodcastDownloadEvent only
 * redraws the current rows. The download button is enabled only while podcastList holds at least
 * one entry.
 */
package com.selravel.podcast.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.minovex.library.base.CollectionUtils;
import com.selravel.base.App;
import com.selravel.base.BaseActivity;
import com.selravel.podcast.model.PodcastInfoModel;
import com.selravel.podcast.model.PodcastDownloadItem;
import com.selravel.utils.ToastUtil;

import podcast.download.DownloadListener;
import podcast.download.DownloadProgress;
import podcast.download.PodcastDownloadManager;
import app.ui.binding.ActivityPodcastDownloadBinding;
import app.event.PodcastDownloadEvent;
import app.event.EventBusManager;
import app.podcast.adapter.DownloadAdapter;
import app.podcast.data.DownloadStore;
import app.prefs.Prefs;
import ui.background.ButtonBackgrounds;
import com.minovex.adsdk.common.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import kjv.bible.tik.en.R;

import org.greenrobot.eventbus.Subscribe;

public class PodcastDownloadActivity extends BaseActivity {

    /**
     * Shared queue of podcasts to download: startDownload walks it, and updateDownloadButton
     * enables the button from it. onCreate replaces it with an empty list for each new instance.
     */
    public static CopyOnWriteArrayList<PodcastInfoModel> podcastList;
    /**
     * Names already reported by a download's progress callback, so each name reloads the list only
     * once. Because it is static it outlives any single instance.
     */
    public static CopyOnWriteArrayList<String> downloadedNames;
    private ActivityPodcastDownloadBinding binding;
    /**
     * Rows for the adapter, rebuilt from scratch by loadItems rather than updated in place.
     */
    private CopyOnWriteArrayList<PodcastDownloadItem> podcastItems;
    private DownloadAdapter adapter;


    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, PodcastDownloadActivity.class));
    }


    /**
     * Builds one fresh row per name from DownloadStore's downloaded list, each tagged with 1; for
     * example, names a and b give two rows in that order. An empty store list yields an empty
     * adapter. If the adapter does not exist yet, the rows are only stored.
     */
    private void loadItems() {
        podcastItems = new CopyOnWriteArrayList<>();
        ArrayList<String> list = DownloadStore.getInstance().getDownloadedList();
        for (int i = 0; i < list.size(); i++) {
            podcastItems.add(new PodcastDownloadItem(list.get(i), 1));
        }
        if (adapter != null) {
            adapter.setData(podcastItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a PodcastDownloadEvent: posting defers the redraw to the UI thread's queue, while
     * the button is re-checked at once.
     */
    private void refreshDownloadState() {
        if (binding.recyclerView != null && adapter != null) {
            binding.recyclerView.post(this::refreshAdapterDelayed);
        }
        updateDownloadButton();
    }

    /**
     * Rebuilds rows from DownloadStore and then posts one more redraw; it does nothing until
     * setupViews has created the adapter.
     */
    private void reloadList() {
        if (binding.recyclerView != null && adapter != null) {
            loadItems();
            binding.recyclerView.post(this::refreshAdapter);
        }
    }

    private void updateDownloadButton() {
        if (!CollectionUtils.isEmpty(podcastList)) {
            binding.downloadBtn.setEnabled(true);
        } else {
            binding.downloadBtn.setEnabled(false);
        }
    }


    /**
     * Lazily creates the shared list so callers never get null; the same instance is returned
     * until onCreate replaces it.
     */
    public static CopyOnWriteArrayList<PodcastInfoModel> getPodcastList() {
        if (podcastList == null) {
            podcastList = new CopyOnWriteArrayList<>();
        }
        return podcastList;
    }

    public static CopyOnWriteArrayList<String> getDownloadedNames() {
        if (downloadedNames == null) {
            downloadedNames = new CopyOnWriteArrayList<>();
        }
        return downloadedNames;
    }


    private void setupViews(){
        binding.downloadedBtn.setOnClickListener(this::openDownloadedList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.downloadBtn.setOnClickListener(this::startDownload);
    }

    private void openDownloadedList(View v) {
        HasDownloadPodcastActivity.start(this);
    }

    private void startDownload(View v) {
        // With a null or empty list, nothing is started and no toast appears.
        if (!CollectionUtils.isEmpty(podcastList)) {
            ToastUtil.showLongText(App.instance.getResources().getString(R.string.start_downloading));
            for (int i = 0; i < podcastList.size(); i++) {
                // Each podcast gets its own listener, so callbacks from several downloads can
                // interleave; they all touch the same static downloadedNames and the same rows.
                PodcastDownloadManager.getInstance().download(podcastList.get(i), new DownloadListener() {
                    @Override
                    public void onNext(DownloadProgress progress) {
                        Logger.debug("PodcastDownloadActivity", "onNext");
                        // The static list stays null unless getDownloadedNames or an earlier
                        // callback created it, so it is created here before use.
                        if (downloadedNames == null) downloadedNames = new CopyOnWriteArrayList<>();
                        // Progress arrives repeatedly for each download; only the first report of
                        // a name triggers a reload.
                        if (!downloadedNames.contains(progress.getName())) {
                            Logger.debug("PodcastDownloadActivity", "onNext");
                            downloadedNames.add(progress.getName());
                            reloadList();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.error("PodcastDownloadActivity", "onComplete");
                        reloadList();
                        updateDownloadButton();
                        // The Prefs key records that the hint was shown, so the toast appears only
                        // on the first completion while the key stays stored.
                        if (!Prefs.containsKey("podcastHasToastFinish")) {
                            Prefs.putBoolean("podcastHasToastFinish", true);
                            ToastUtil.showLongText(App.instance.getResources().getString(R.string.you_can_find_the_file));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("PodcastDownloadActivity", "onError");
                        e.printStackTrace();
                        // A failed download still reloads the rows and the button, so the screen
                        // shows whatever DownloadStore holds.
                        reloadList();
                        updateDownloadButton();
                    }
                });
            }
        }



    }


    private void refreshAdapterDelayed() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPodcastDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());
        binding.titleBar.setBackListener(this::finish);
        // Starting empty keeps the button disabled until the list is filled and a
        // PodcastDownloadEvent or a download callback re-checks it.
        podcastList = new CopyOnWriteArrayList<>();
        setupViews();
        // Guards against registering the same subscriber twice; onDestroy unregisters behind the
        // matching check.
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
        ButtonBackgrounds.setSolidGreenButton(binding.downloadBtn);
        binding.downloadBtn.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(Object object){
        if (object == null) {
            return;
        }
        if (object instanceof PodcastDownloadEvent){
            refreshDownloadState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up changes to DownloadStore made while this screen was not in
        // front.
        loadItems();
    }
}
