/*
 * Bottom-anchored dialog that lets the user choose the reminder sound from four items. It saves
 * the choice through NotificationSounds and previews it with a SoundPlayer. On open it marks the
 * item that matches the saved value, and shows any unrecognised value as bell. Each click clears
 * all marks, saves the new value, marks the clicked item and plays a preview. The player is
 * stopped when the dialog leaves the window.
 */
package com.selravel.notification.sound

import android.content.Context
import android.media.RingtoneManager
import android.view.Gravity
import android.view.View
import com.selravel.activity.widget.BaseDialog
import com.selravel.notification.reminder.NotificationSounds
import kjv.bible.tik.en.R
import ui.layout.main.databinding.DialogNotificationSoundBinding

class SoundPickerDialog(context: Context) : BaseDialog(context) {
    private val binding = DialogNotificationSoundBinding.inflate(layoutInflater)
    private val player = SoundPlayer()

    init {
        setGravity(Gravity.BOTTOM)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { onCloseClick(it) }

        binding.bellItem.setTitle(R.string.notification_sound_bell)
        binding.hallelujahItem.setTitle(R.string.notification_sound_hallelujah)
        binding.churchItem.setTitle(R.string.notification_sound_church_bell)
        binding.systemItem.setTitle(R.string.system)

        // The else branch covers both "notification_bell" and any unknown value, matching the bell
        // fallback in NotificationSounds.
        when (NotificationSounds.savedSound()) {
            "notification_system" -> binding.systemItem.setSelect(true)
            "notification_church" -> binding.churchItem.setSelect(true)
            "notification_halle" -> binding.hallelujahItem.setSelect(true)
            else -> binding.bellItem.setSelect(true)
        }

        binding.bellItem.setOnClickListener { onBellClick(it) }
        binding.systemItem.setOnClickListener { onSystemClick(it) }
        binding.hallelujahItem.setOnClickListener { onHalleClick(it) }
        binding.churchItem.setOnClickListener { onChurchClick(it) }
    }

    private fun onCloseClick(view: View) {
        cancel()
    }

    private fun onBellClick(sourceView: View) {
        // Clearing every item before marking the clicked one keeps exactly one item selected.
        clearSelection()

        NotificationSounds.saveSound("notification_bell")

        binding.bellItem.setSelect(true)

        player.playRawResource(context, R.raw.local_noti_bigben_sound)
    }

    private fun onSystemClick(sourceView: View) {
        clearSelection()

        NotificationSounds.saveSound("notification_system")

        binding.systemItem.setSelect(true)

        // The preview uses the device's default notification sound; playUri plays nothing if this
        // is null.
        val systemSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        player.playUri(context, systemSoundUri)
    }

    private fun onHalleClick(sourceView: View) {
        clearSelection()

        NotificationSounds.saveSound("notification_halle")

        binding.hallelujahItem.setSelect(true)

        // The preview always plays the morning variant, although channelInfo may choose the night
        // channel depending on the time.
        player.playRawResource(context, R.raw.local_noti_hallelujah_morning_sound)
    }

    private fun onChurchClick(sourceView: View) {
        clearSelection()

        NotificationSounds.saveSound("notification_church")

        binding.churchItem.setSelect(true)

        player.playRawResource(context, R.raw.local_noti_church_bell_sound)
    }

    private fun clearSelection() {
        binding.bellItem.setSelect(false)
        binding.hallelujahItem.setSelect(false)
        binding.churchItem.setSelect(false)
        binding.systemItem.setSelect(false)
    }

    /**
     * Stops and releases the preview so playback does not go on after the dialog is gone.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player.stopPlayback()
    }

    override fun cancelableByBack() = true
    /**
     * The dialog closes only through the back key or the close button.
     */
    override fun cancelableOnTouchOutside() = false
}
