/*
 * Lists the podcast files already downloaded. It hides the layout's two download buttons and asks
 * DownloadStore to preload. It then wraps each downloaded name in a PodcastDownloadItem and hands
 * the list to a DownloadAdapter in a vertical RecyclerView.
 */
package com.selravel.podcast.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selravel.base.BaseActivity;
import com.selravel.podcast.model.PodcastDownloadItem;

import app.podcast.adapter.DownloadAdapter;
import app.podcast.data.DownloadStore;
import app.ui.binding.ActivityPodcastDownloadBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded podcast files, read from their folder; each can be deleted.
 */
public class HasDownloadPodcastActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, HasDownloadPodcastActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPodcastDownloadBinding binding = ActivityPodcastDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setBackListener(this::finish);
        binding.downloadBtn.setVisibility(View.GONE);
        binding.downloadedBtn.setVisibility(View.GONE);
        // preload runs before getDownloadedList is read, so the list reflects what preload found.
        DownloadStore.getInstance().preload();
        List<PodcastDownloadItem> items = new ArrayList<>();
        for (String name : DownloadStore.getInstance().getDownloadedList()) {
            // Every row gets state 1, the downloaded state, because the list holds only downloaded
            // names.
            items.add(new PodcastDownloadItem(name, 1));
        }
        DownloadAdapter adapter = new DownloadAdapter();
        adapter.setData(items);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }
}
