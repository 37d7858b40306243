/*
 * Fills a VOD content view binding with verse, inspiration and prayer text, theme tints, an ad
 * configuration and visibility trackers for two section title lines. The constructor gives each of
 * the three content views a text styler whose copy listener shows a toast. bind stores the info
 * and source type, rebuilds the trackers, fills every view and ends with theme colors.
 * applyTabletLayout works apart from bind: it always sets fonts, and sets pixel sizes only when
 * the font scale exceeds 1. formatText turns "<br><br>"-separated text with <hl> markers into
 * styled paragraphs.
 */
package com.selravel.newhome.vodview.content

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.ui.view.binding.VodContentBinding
import com.selravel.ads.AdConfig
import com.selravel.base.App
import com.selravel.base.theme.ThemeHelper
import com.selravel.detail.DetailHelper
import com.selravel.detail.widget.selection.CopyListener
import com.selravel.detail.widget.selection.TextStyler
import com.selravel.home.model.VodInfo
import com.selravel.utils.ColorUtils
import com.selravel.utils.DimenUtils
import com.selravel.utils.LogUtils
import com.selravel.utils.ToastUtil
import lib.ui.ext.ImageUtils
import lib.ui.ext.setFontSize
import lib.ui.ext.setHeight
import lib.ui.ext.setTextValue
import lib.ui.text.span.HighlightSpan
import lib.ui.text.span.LineSpacingSpan
import com.minovex.adsdk.common.util.Logger
import kjv.bible.tik.en.R

class VodContentPresenter(private val binding: VodContentBinding) {
  private val tag = VodContentPresenter::class.java.simpleName
  private val resources = binding.root.resources

  private val verseListener = VerseCopyListener()
  private val detailListener = DetailCopyListener()
  private val prayerListener = PrayerCopyListener()
  /**
   * Stays null until the first non-null bind; addSectionTitles and bindVerse read this field, not
   * the bind parameter.
   */
  private var vodInfo: VodInfo? = null

  /**
   * Read by isVodDetail and setAdData; while empty, isVodDetail is false.
   */
  private var fromType = ""

  init {
    Logger.info(tag, "vod view init")
    // Each of the three listeners shows the same toast on copy and does nothing on cancellation.
    createTextStyler(binding.verseContent).setCopyListener(verseListener)
    createTextStyler(binding.detailContent).setCopyListener(detailListener)
    createTextStyler(binding.prayerContent).setCopyListener(prayerListener)
  }

  class VerseCopyListener : CopyListener {
    override fun onCopied(content: CharSequence) {
      ToastUtil.showShortResource(R.string.content_copied)
    }

    override fun onCopyCancelled(content: CharSequence) {
    }
  }

  class DetailCopyListener : CopyListener {
    override fun onCopied(content: CharSequence) {
      ToastUtil.showShortResource(R.string.content_copied)
    }

    override fun onCopyCancelled(content: CharSequence) {
    }
  }

  class PrayerCopyListener : CopyListener {
    override fun onCopied(content: CharSequence) {
      ToastUtil.showShortResource(R.string.content_copied)
    }

    override fun onCopyCancelled(content: CharSequence) {
    }
  }

  /**
   * Holds trackers for the inspiration and prayer title lines; empty before the first bind, so
   * refreshSections then reports nothing.
   */
  private val sections = mutableListOf<LineVisibilityTracker>()
  fun refreshSections() {
    sections.forEach { it.reportVisibleTrace() }
  }

  fun bind(vodInfo: VodInfo?, fromType: String) {
    // A null input returns before any field changes, so the previous content and trackers stay in
    // place.
    vodInfo ?: return
    // Both fields must be set before the steps below, since isVodDetail, setAdData,
    // addSectionTitles and bindVerse read them.
    this.fromType = fromType
    this.vodInfo = vodInfo
    vodInfo?.run {
      // Runs on every bind, replacing the trackers of the previous bind; refreshSections reports
      // the current ones.
      addSectionTitles()
      setFromText()
      binding.referenceView.setFromDetail(isVodDetail())
      val reference = vodInfo.reference
      binding.referenceView.setRef(reference)
      binding.referenceView.setAriString(ari)
      binding.detailTitle.text = resources.getString(R.string.inspiration)
      // Prayer text below is also measured with detailContent's paint inside formatText.
      binding.detailContent.text = formatInspiration(vodInfo)
      binding.prayerTitle.setTextValue(resources.getString(R.string.prayer))
      binding.prayerContent.setTextValue(formatPrayer(vodInfo))
      bindVerse()
      setAdData()
    }
    // Tints run after all text is set, on every non-null bind.
    applyThemeColors()
  }

  private fun addSectionTitles() {
    sections.clear()
    sections.add(LineVisibilityTracker(binding.detailTitleLine, vodInfo, "Inspiration", "vod_scr"))
    sections.add(LineVisibilityTracker(binding.prayerTitleLine, vodInfo, "prayer", "vod_scr"))
  }

  /**
   * If this runs before bind, formatText measures highlight height with the new content font size,
   * because it reads detailContent's paint when formatting.
   */
  fun applyTabletLayout() {
    setFonts()
    val context = binding.root.context
    if (isLargeScreen(context)) {
      // getDimension returns pixels as floats; the values are used later with COMPLEX_UNIT_PX, so
      // no further scaling applies.
      val topSpaceHeight = resources.getDimension(R.dimen.qb_px_24)
      val vodTitleFontSize = resources.getDimension(R.dimen.qb_px_23)
      val vodContentFontSize = resources.getDimension(R.dimen.qb_px_30)
      val vodTitleLineSpacing = resources.getDimension(R.dimen.qb_px_12)
      val vodContentLineSpacing = resources.getDimension(R.dimen.qb_px_10)
      val fromSize = resources.getDimension(R.dimen.qb_px_16)
      // The height is the content font size truncated to whole pixels.
      binding.topSpace.setHeight(vodContentFontSize.toInt())
      applyFontSizes(vodContentFontSize, vodTitleLineSpacing)
      applyTextSizes(
        vodTitleFontSize,
        vodContentFontSize,
        vodContentLineSpacing
      )
      binding.fromText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fromSize)
    }
  }

  private fun formatPrayer(vodInfo: VodInfo): CharSequence {
    return formatText(vodInfo.prayer)
  }


  private fun formatInspiration(vodInfo: VodInfo): CharSequence {
    return formatText(vodInfo.inspiration)
  }


  /**
   * Splits the text into paragraphs on "<br><br>" and styles the parts marked with <hl>.
   */
  private fun formatText(text: String): CharSequence {
    val spannable = SpannableStringBuilder()
    // Example: "A<br><br><hl>B</hl>" splits into ["A", "<hl>B</hl>"] and yields "A\nB" with B
    // bold, colored and highlighted. An empty text gives [""] and an empty result.
    val textList = text.split("<br><br>")
    textList.forEachIndexed { index, item ->
      if (item.contains("<hl>")) {
        val realStr: String = item
          .replace("<hl>", "")
          .replace("</hl>", "")
          .trim()
        spannable.append(realStr)
        val boldSpan = StyleSpan(Typeface.BOLD)
        // Highlight height is the font's bottom minus top, truncated, taken from detailContent
        // even when formatting prayer text.
        val height = binding.detailContent.paint.fontMetrics.run { (bottom - top).toInt() }
        val highlightSpan = HighlightSpan(height)
        val colorSpan = ForegroundColorSpan(ColorUtils.getColor(R.color.color_be8323))
        // The start is found after appending: with "A\n" (length 2) already present and realStr
        // "B", hlStart is 2 and hlEnd is 3.
        val hlStart = spannable.length - realStr.length
        val hlEnd = spannable.length
        Logger.debug(tag, "realStr = $realStr ; hlStart = $hlStart ; hlEnd = $hlEnd")
        spannable.setSpan(boldSpan, hlStart, hlEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(highlightSpan, hlStart, hlEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(colorSpan, hlStart, hlEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      } else {
        spannable.append(item.trim())
      }
      // No newline follows the last paragraph, so a single paragraph gets no line spacing span.
      if (index != textList.lastIndex) {
        spannable.append("\n")
        val lineSpan = LineSpacingSpan(1.3f)
        // The 1.3f spacing span covers only the one newline character just appended.
        spannable.setSpan(
          lineSpan,
          spannable.length - 1,
          spannable.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
    }
    return spannable
  }

  /**
   * Read from the app context each time it is accessed.
   */
  private val morningPrayerTitle: String
    get() = App.appContext.getString(R.string.morning_prayer)

  private fun createTextStyler(textView: TextView): TextStyler {
    return TextStyler.Builder(textView)
      .setBackgroundColor(Color.parseColor("#afe1f4"))
      .setRadius(20f)
      .setStrokeColor(Color.parseColor("#0d7aff"))
      .build()
  }

  private fun isLargeScreen(context: Context): Boolean {
    // A font scale of 1.15 counts as large; exactly 1.0 does not.
    return DimenUtils.getFontScale(context) > 1f
  }

  private fun isVodDetail(): Boolean {
    // Needs an exact match on the stored fromType.
    return fromType == "typeVodDetail"
  }

  private fun setAdData() {
    // DetailHelper.isFromMe picks the position name passed with "contentNative" and a pixel
    // dimension.
    val pos =
      if (DetailHelper.isFromMe(fromType)) "me_vod_detail" else "home_vod_detail"
    binding.adView.setData(
      AdConfig(
        "contentNative",
        pos,
        resources.getDimensionPixelSize(R.dimen.qb_px_20)
      )
    )
  }

  private fun setFromText() {
    // The resource string followed by a colon and a space.
    binding.fromText.text = resources.getString(R.string.from) + ": "
  }

  private fun setFonts() {
    binding.apply {
      // Titles and contents get different font arguments; these run on every applyTabletLayout
      // call, even when the font scale is not above 1.
      verseTitle.setFont(2)
      detailTitle.setFont(2)
      prayerTitle.setFont(2)
      verseContent.setFont(1)
      detailContent.setFont(1)
      prayerContent.setFont(1)
    }
  }

  private fun applyFontSizes(
    vodTitleFontSize: Float,
    vodContentFontSize: Float
  ) {
    binding.apply {
      // Sizes are truncated to whole numbers before setFontSize.
      detailTitle.setFontSize(vodTitleFontSize.toInt())
      prayerTitle.setFontSize(vodTitleFontSize.toInt())
      verseContent.setFontSize(vodContentFontSize.toInt())
      detailContent.setFontSize(vodContentFontSize.toInt())
      prayerContent.setFontSize(vodContentFontSize.toInt())
    }
  }

  private fun applyTextSizes(
    vodTitleFontSize: Float,
    vodContentFontSize: Float,
    vodContentLineSpacing: Float
  ) {
    binding.apply {
      verseTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, vodTitleFontSize)
      detailTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, vodTitleFontSize)
      prayerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, vodTitleFontSize)
      verseContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, vodContentFontSize)
      detailContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, vodContentFontSize)
      prayerContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, vodContentFontSize)
      // Adds the given pixel amount of extra spacing, with the multiplier left at 1.0.
      verseContent.setLineSpacing(vodContentLineSpacing, 1.0f)
      detailContent.setLineSpacing(vodContentLineSpacing, 1.0f)
      prayerContent.setLineSpacing(vodContentLineSpacing, 1.0f)
    }
  }

  private fun applyThemeColors() {
    val themeHelper = ThemeHelper.getInstance()
    // All six title and content views take their tint from one attribute.
    themeHelper.tintTexts(
      binding.run {
        arrayOf(
          verseTitle,
          verseContent,
          detailTitle,
          detailContent,
          prayerTitle,
          prayerContent
        )
      },
      R.attr.commonTextTitle,
      true
    )
    themeHelper.tintText(binding.fromText, R.attr.dailyFrom, true)
    // Both images resolve the same alpha attribute.
    binding.ivFlag.setAlpha(
      themeHelper.resolveFloat(binding.root.context, R.attr.imageAlpha)
    )
    binding.ivYun.setAlpha(
      themeHelper.resolveFloat(binding.root.context, R.attr.imageAlpha)
    )
    binding.referenceView.applyTheme()
  }

  private fun bindVerse() {
    // Any exception while filling the verse views is logged, which can leave them partly updated.
    try {
      vodInfo?.let { vod ->
        binding.verseTitle.text = resources.getString(R.string.verse_of_today)
        // Night uses the night_prayer title, the night flag and a visible cloud image. Otherwise
        // the morning title and sun flag are used and ivYun is hidden, without a new image being
        // set.
        if (vod.isNight) {
          binding.verseTitle.setText(R.string.night_prayer)
          binding.ivYun.visibility = View.VISIBLE
          ImageUtils.setImageRes(binding.ivFlag, R.drawable.ic_night)
          ImageUtils.setImageRes(binding.ivYun, R.drawable.ic_yun)
        } else {
          binding.verseTitle.text = morningPrayerTitle
          binding.ivYun.visibility = View.GONE
          ImageUtils.setImageRes(binding.ivFlag, R.drawable.ic_sun)
        }
        binding.verseContent.setTextValue(vod.verse)
        // The title is made visible only after the content is set, so an exception before this
        // point leaves its earlier visibility.
        binding.verseTitle.visibility = View.VISIBLE
      }
    } catch (e: Exception) {
      LogUtils.logError(e)
    }
  }
}
