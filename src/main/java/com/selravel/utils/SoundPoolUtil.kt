/*
 * Plays four quiz sounds through a SoundPool limited to one stream. init() loads the sounds on a
 * thread-pool thread and starts a HandlerThread whose handler does the playback. play() posts the
 * sound's pool id as the message's what, so playback runs on that thread rather than the caller's.
 * Until loading finishes, loaded is false and play() does nothing. Each new sound stops the stream
 * the handler started before it.
 */
package com.selravel.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import kjv.bible.tik.en.R

object SoundPoolUtil {
    private val TAG = "SoundPoolUtil"
    private var soundPool: SoundPool? = null
    private val soundIds = mutableMapOf<SoundType, Int>()

    /**
     * Set on the thread-pool thread and read in play() from other threads.
     */
    @Volatile
    private var loaded = false
    private var loading = false
    private var handler : Handler? = null

    private fun createSoundPool(): SoundPool {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(audioAttributes)
                .build()
        } else {
            SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        }
    }

    private fun loadSounds(context: Context) {
        val soundPool = this.createSoundPool()
        soundIds[SoundType.QUIZ_RIGHT_MEDIA_SOUND1] =
            soundPool.load(context, SoundType.QUIZ_RIGHT_MEDIA_SOUND1.resource, 1)
        soundIds[SoundType.QUIZ_RIGHT_MEDIA_SOUND2] =
            soundPool.load(context, SoundType.QUIZ_RIGHT_MEDIA_SOUND2.resource, 1)
        soundIds[SoundType.QUIZ_RIGHT_MEDIA_SOUND3] =
            soundPool.load(context, SoundType.QUIZ_RIGHT_MEDIA_SOUND3.resource, 1)
        soundIds[SoundType.QUIZ_ERROR_MEDIA_SOUND] =
            soundPool.load(context, SoundType.QUIZ_ERROR_MEDIA_SOUND.resource, 1)

        // The pool is published and loaded set only after every load() call has returned its id.
        // SoundPool decodes asynchronously, so a sound may still be decoding at this point.
        SoundPoolUtil.soundPool = soundPool
        loaded = true
    }


    fun init(context: Context) {
        if (loaded) return
        // The loading flag keeps a second init() from starting another load and another
        // HandlerThread.
        if (loading) return
        loading = true
        ThreadPoolUtils.getThreadPool().execute{
            loadSounds(context)
        }
        //创建handlerThread
        val handlerThread = HandlerThread("quiz_sound")
        handlerThread.start()
        //通过handlerThread的looper生成Handler
        this@SoundPoolUtil.handler = SoundPoolUtil.SoundPoolHandler(handlerThread.looper)
    }

    class SoundPoolHandler(looper: Looper) : Handler(looper) {
        private var currentStreamId: Int = -1
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val pool = soundPool
            if(pool != null) {
                // Stops the previous sound before the new one starts.
                if (currentStreamId > -1) {
                    pool.stop(currentStreamId)
                    currentStreamId = -1
                }
                currentStreamId = pool.play(msg.what, 1f, 1f, 0, 0, 1f)
            }
        }
    }

    fun play(type: SoundType) {
        if (!loaded) return
        val id = soundIds[type]
        if (id != null) {
            // Nothing happens if init() has not yet created the handler or the type has no loaded
            // id.
            handler?.sendEmptyMessage(id)
        }
    }

    enum class SoundType(val resource: Int) {
        QUIZ_RIGHT_MEDIA_SOUND1(R.raw.quiz_sound1),
        QUIZ_RIGHT_MEDIA_SOUND2(R.raw.quiz_sound2),
        QUIZ_RIGHT_MEDIA_SOUND3(R.raw.quiz_sound3),
        QUIZ_ERROR_MEDIA_SOUND(R.raw.quiz_wrong)
    }



}
