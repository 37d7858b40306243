/*
 * Checks the about screen: it shows the app's version, and eleven taps on its title open an entry
 * dialog that starts the debug screen only for the pass-phrase from remote config. The phrase is
 * written to the remote config settings file and fetched before the screen is built, so the dialog
 * reads it from there. Entering part of the phrase starts nothing, while the full phrase
 * surrounded by spaces is accepted.
 */
package com.selravel.yuku.alkitab.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.selravel.base.App;
import com.selravel.base.init.RemoteConfigHelper;
import com.selravel.debug.DebugActivity;
import com.selravel.testing.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import kjv.bible.tik.en.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheVersionAndTheDebugEntryTakesOnlyItsPassPhrase() throws IOException {
        // The pass-phrase comes from remote config (here its settings file, in the files of the
        // context Firebase was set up with), fetched again.
        File files = FirebaseApp.getInstance().getApplicationContext().getFilesDir();
        try (FileWriter writer = new FileWriter(new File(files, "remote_config.properties"))) {
            writer.write("release_debug_tool=open-sesame\n");
        }
        // Fetching again makes the value just written the one the about screen reads.
        RemoteConfigHelper.fetchRemoteConfig();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(R.id.versionText);
        assertTrue(version.getText().toString().contains(App.getVersionName()));

        TextView title = about.findViewById(R.id.titleBar).findViewById(R.id.topBarTitleTv);
        // Eleven taps on the title open the entry dialog.
        for (int i = 0; i < 11; i++) Touch.tap(title);
        Dialog entry = ShadowDialog.getLatestDialog();
        assertTrue(entry.isShowing());

        ((EditText) entry.findViewById(R.id.input)).setText("sesame");
        Touch.tap(entry.findViewById(R.id.submitButton));
        // Part of the phrase is not enough: no activity is started.
        assertNull(shadowOf(about).getNextStartedActivity());

        ((EditText) entry.findViewById(R.id.input)).setText(" open-sesame ");
        Touch.tap(entry.findViewById(R.id.submitButton));
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), started.getComponent().getClassName());
    }
}
