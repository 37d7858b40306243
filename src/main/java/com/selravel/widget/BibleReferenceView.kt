/*
 * Shows one or two Bible reference links, split from a single reference string. Tapping either
 * link turns it into a packed position, the ari. That position is split into book, chapter and
 * verse, saved as the reading position and posted on the event bus. The first link can instead use
 * a preset ari string set through setAriString. When the view is marked as being on a detail
 * screen, tapping also starts MainActivity with the ari as an extra.
 */
package com.selravel.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.AnalyticsHelper
import app.study.stats.BibleBooks
import app.ui.res.binding.BibleReferenceBinding
import com.selravel.activity.MainActivity
import com.selravel.base.LanguageUtils
import com.selravel.base.theme.ThemeHelper
import com.selravel.bean.ReadBook
import com.selravel.bibleread.model.BibleIndexUtils
import com.selravel.eventbus.event.ReadBookTextEvent
import com.selravel.utils.DimenUtils
import app.event.EventBusManager
import kjv.bible.tik.en.R

class BibleReferenceView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: BibleReferenceBinding =
        BibleReferenceBinding.inflate(LayoutInflater.from(context), this)

    /**
     * When true, openAri also starts MainActivity; otherwise it only saves the position and posts
     * the event.
     */
    var mIsFromDetail: Boolean = false

    /**
     * When this is non-empty, it takes precedence over the first link's text.
     */
    var ari: String? = null

    fun setAriString(ari: String?) {
        this.ari = ari
    }

    fun setFromDetail(isFromDetail: Boolean) {
        this.mIsFromDetail = isFromDetail
    }

    init {
        // Under an enlarged system font, the first link is set to a fixed pixel size, unless
        // Portuguese is enabled.
        if (DimenUtils.getFontScale(context) > 1.0f && !LanguageUtils.isPortugueseEnabled()) {
            val textSize = resources.getDimension(R.dimen.qb_px_16);
            binding.firstRef.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        binding.firstRef.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                onReadClick(p0)
            }
        })
        binding.secondRef.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                onRefClick(p0)
            }
        })
    }

    private fun onReadClick(view: View?) {
        // A null or empty ari falls back to parsing the displayed text.
        if (ari.isNullOrEmpty()) {
            openRef(binding.firstRef.text.toString())
        } else {
            openAri(BibleIndexUtils.parseAri(ari!!))
        }
    }

    private fun onRefClick(view: View?) {
        // The second link is always parsed from its text; ari never applies to it.
        openRef(binding.secondRef.text.toString())
    }

    private fun openRef(ref: String) {
        openAri(BibleIndexUtils.referenceToAri(ref))
    }

    /**
     * Analytics are tracked first. The position is then saved before the event is posted, so
     * listeners see the updated position.
     */
    private fun openAri(ari: Int) {
        AnalyticsHelper.getInstance()
            .trackNoteEvent("from_btn", "vod_scr")
        var readBook =
            ReadBook(BibleIndexUtils.getBookId(ari), BibleIndexUtils.getChapter(ari), BibleIndexUtils.getVerse(ari))
        BibleBooks.updateReadingPosition(readBook.bookId, readBook.chapter, readBook.verse)
        EventBusManager.post(ReadBookTextEvent(readBook, true))
        if (mIsFromDetail) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("ari", ari)
            context.startActivity(intent)
        }
    }

    fun setRef(ref: String) {
        val refs = BibleIndexUtils.splitReference(ref)
        // With one part, the separator and second link are hidden and the whole string is shown.
        // With more parts, only the first two are shown.
        if (refs.size == 1) {
            binding.separator.visibility = View.GONE
            binding.secondRef.visibility = View.GONE
            binding.firstRef.text = ref
        } else {
            binding.firstRef.text = refs[0]
            binding.secondRef.text = refs[1]
        }
    }

    fun applyTheme() {
        val textViews = arrayOf<TextView>(binding.separator, binding.secondRef, binding.firstRef)
        ThemeHelper.getInstance().tintTexts(textViews, R.attr.commonTextBtnGreen, true)
    }

    /**
     * Requires every direct child to be a CustomFontTextView, because each one is cast before its
     * color is set.
     */
    fun setColor(color: Int) {
        val count = childCount
        for (i in 0..<count) {
            val childAt = getChildAt(i)
            val checkedTextView = childAt as CustomFontTextView
            checkedTextView.setTextColor(color)
        }
    }
}
