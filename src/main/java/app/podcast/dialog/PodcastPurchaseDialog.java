/*
 * Shows a purchase prompt whose text depends on the style argument. On the buy button it posts an
 * event so the purchase is started elsewhere, then closes itself.
 */
package app.podcast.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.event.EventBusManager;
import app.event.PurchaseReadyEvent;

import kjv.bible.tik.en.R;

/**
 * Offers the podcast unlock, for locked days (TYPE_UNLOCK) or for downloads (TYPE_DOWNLOAD). Its
 * button posts PurchaseReadyEvent, on which the podcast list starts the purchase.
 */
public class PodcastPurchaseDialog extends DialogFragment {
    public static final String TYPE_UNLOCK = "unlock";
    public static final String TYPE_DOWNLOAD = "download";

    /**
     * The style is stored in the arguments rather than in a field, so a dialog the system
     * recreates still has it.
     */
    public static PodcastPurchaseDialog newInstance(String style) {
        PodcastPurchaseDialog dialog = new PodcastPurchaseDialog();
        Bundle args = new Bundle();
        args.putString("style", style);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_podcast_purchase, container, false);
        // Any style other than TYPE_DOWNLOAD, including null, shows the unlock text.
        boolean download = TYPE_DOWNLOAD.equals(requireArguments().getString("style"));
        ((TextView) view.findViewById(R.id.podcast_purchase_text)).setText(download ? R.string.podcast_download_tips : R.string.podcast_unlock_tips);
        view.findViewById(R.id.podcast_purchase_buy).setOnClickListener(v -> {
            EventBusManager.post(new PurchaseReadyEvent());
            // Allowing state loss stops a tap that arrives after the state was saved from
            // throwing.
            dismissAllowingStateLoss();
        });
        return view;
    }
}
