package app.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.selravel.home.model.ShareContentBean;
import com.selravel.utils.ImageSaver;
import com.selravel.utils.LogUtils;
import com.selravel.utils.ShareUtil;
import com.selravel.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kjv.bible.tik.en.R;

/**
 * The four options of the verse share screen: share the card as an image, save the card to the
 * gallery, share the verse as text, copy the verse.
 */
public class SharePresenter {
    private final Activity activity;
    private final View shareCard;
    private final ShareContentBean info;
    private Disposable disposable;

    public SharePresenter(Activity activity, View shareCard, ShareContentBean info) {
        this.activity = activity;
        this.shareCard = shareCard;
        this.info = info;
    }

    /** Shares the card as a PNG through ACTION_SEND. */
    public void shareImage() {
        Bitmap bitmap = captureCard();
        if (bitmap == null) {
            return;
        }
        release();
        disposable = ShareUtil.saveBitmapForShare(activity, bitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("image/*");
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.verse_share_image)));
                }, LogUtils::logException);
    }

    /** Saves the card to the gallery. */
    public void saveImage() {
        Bitmap bitmap = captureCard();
        if (bitmap == null) {
            return;
        }
        ImageSaver.createRequest(activity)
                .setUseMediaStore(true)
                .setBitmap(bitmap)
                .setFolderPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .setFileName("verse_" + System.currentTimeMillis() + ".jpg")
                .setCallback((success, exception, uri) -> {
                    activity.runOnUiThread(() -> ToastUtil.showShortResource(success ? R.string.verse_share_saved : R.string.verse_share_save_failed));
                    return null;
                })
                .save();
    }

    /** Shares the verse and its reference as plain text. */
    public void shareText() {
        ShareUtil.shareText(activity, verseText(), activity.getString(R.string.verse_share_text));
    }

    /** Copies the verse and its reference. */
    public void copyText() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(info.getReference(), verseText()));
        ToastUtil.showShortResource(R.string.content_copied);
    }

    /** Stops a card save still in flight. */
    public void release() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private String verseText() {
        return info.getVerse() + "\n" + info.getReference();
    }

    /** Null while the card is not laid out. */
    private Bitmap captureCard() {
        if (shareCard.getWidth() <= 0 || shareCard.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(shareCard.getWidth(), shareCard.getHeight(), Bitmap.Config.ARGB_8888);
        shareCard.draw(new Canvas(bitmap));
        return bitmap;
    }
}
