/*
 * Turns a bitmap into a square image sized to the screen and cuts it into four jigsaw pieces.
 * createPuzzleImage scales the source first. createPuzzlePieces then scales one corner mask
 * drawable to 59% of the width and 50% of the height and passes it to one helper per corner. Each
 * helper draws the matching region of the scaled image onto a new ARGB_8888 bitmap, then draws the
 * mask, rotated as needed, with DST_IN so only pixels under the mask's opaque area remain. The
 * scaled image and the pieces are returned together in a PuzzleShatterImageBean.
 */
package com.selravel.quiz.view.manager.puzzle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import com.selravel.base.App
import com.selravel.quiz.view.entity.PuzzleShatterImageBean
import com.selravel.utils.DimenUtils
import kjv.bible.tik.en.R

object PuzzleImageSplitter {

    /**
     * Scales the image to a square sized by the screen width
     */
    private fun scaleToScreen(
        bitmap: Bitmap
    ): Bitmap {
        val context = App.instance
        // The side is 800 px on a 1080 px wide screen and scales linearly: a 720 px screen gives
        // 720/1080*800 = 533.3, truncated to 533 px. Both sides get this length, so a non-square
        // source is stretched, not cropped.
        val scale: Float = DimenUtils.getScreenWidth(context) / 1080f
        val scalePieceWH = (800 * scale).toInt()
        return Bitmap.createScaledBitmap(bitmap, scalePieceWH, scalePieceWH, false)
    }

    /**
     * Builds the bottom-left piece. With an 800 px image and a 472x400 mask, the mask rotated by
     * -90 degrees is 400x472. The source region is x 0..400 and y 800-472=328..800, copied 1:1 to
     * the result's origin before the rotated mask clips it.
     */
    private fun rotatePieceMinus90(
        bitmap: Bitmap,
        pieceBitmap: Bitmap
    ): Bitmap {
        //create paint
        val paint = Paint()
        paint.isAntiAlias = true
        val matrix = Matrix()
        matrix.postRotate(-90f)
        val rotateMinus90Bitmap =
            Bitmap.createBitmap(
                pieceBitmap,
                0, 0, pieceBitmap.width, pieceBitmap.height,
                matrix,
                true
            )
        val resultBitmap =
            Bitmap.createBitmap(
                rotateMinus90Bitmap.width, rotateMinus90Bitmap.height,
                Bitmap.Config.ARGB_8888
            )
        val originRect = Rect()
        originRect.left = 0
        originRect.top = bitmap.height - pieceBitmap.width
        originRect.right = pieceBitmap.height
        originRect.bottom = bitmap.height

        val rect = Rect(
            0, 0,
            pieceBitmap.height, pieceBitmap.width
        )

        val canvas = Canvas(resultBitmap)
        // The image region must be drawn first. DST_IN keeps the pixels already on the canvas,
        // weighted by the alpha of what is drawn next, so drawing the mask first would leave
        // nothing to clip.
        canvas.drawBitmap(bitmap, originRect, rect, paint)

        //keep only the area covered by the rotated mask
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(rotateMinus90Bitmap, 0f, 0f, paint)
        // Only the rotated temporary copy is recycled. The unrotated mask is shared by all four
        // helpers and must stay usable until the last one has run.
        rotateMinus90Bitmap.recycle()
        return resultBitmap
    }

    /**
     * Builds the bottom-right piece. A 180-degree turn keeps the mask at 472x400, so for an 800 px
     * image the source region is x 328..800, y 400..800. The top edge is taken from the mask
     * height, which lands on the image's lower half only because the mask is exactly half the
     * image height.
     */
    private fun rotatePiece180(
        bitmap: Bitmap,
        pieceBitmap: Bitmap
    ): Bitmap {
        //create paint
        val paint = Paint()
        paint.isAntiAlias = true
        val matrix = Matrix()
        matrix.postRotate(180f)
        val rotate180Bitmap =
            Bitmap.createBitmap(
                pieceBitmap,
                0, 0, pieceBitmap.width, pieceBitmap.height,
                matrix,
                true
            )
        val resultBitmap =
            Bitmap.createBitmap(
                rotate180Bitmap.width, rotate180Bitmap.height,
                Bitmap.Config.ARGB_8888
            )
        val originRect = Rect()
        originRect.left = bitmap.width - pieceBitmap.width
        originRect.top = pieceBitmap.height
        originRect.right = bitmap.width
        originRect.bottom = bitmap.height

        val rect = Rect(
            0, 0,
            pieceBitmap.width, pieceBitmap.height
        )

        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(bitmap, originRect, rect, paint)

        //keep only the area covered by the rotated mask
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(rotate180Bitmap, 0f, 0f, paint)
        rotate180Bitmap.recycle()
        return resultBitmap
    }


    /**
     * Builds the top-right piece. The mask turned 90 degrees becomes 400x472, so for an 800 px
     * image the source region is x 800-400=400..800, y 0..472.
     */
    private fun rotatePiece90(
        bitmap: Bitmap,
        pieceBitmap: Bitmap
    ): Bitmap {
        //create paint
        val paint = Paint()
        paint.isAntiAlias = true
        val matrix = Matrix()
        matrix.postRotate(90f)
        val rotate90Bitmap =
            Bitmap.createBitmap(
                pieceBitmap,
                0, 0, pieceBitmap.width, pieceBitmap.height,
                matrix, true
            )
        val resultBitmap = Bitmap.createBitmap(
            rotate90Bitmap.width, rotate90Bitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val originRect = Rect()
        originRect.left = bitmap.width - pieceBitmap.height
        originRect.top = 0
        originRect.right = bitmap.width
        originRect.bottom = pieceBitmap.width

        val rect =
            Rect(0, 0, pieceBitmap.height, pieceBitmap.width)

        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(bitmap, originRect, rect, paint)

        //keep only the area covered by the rotated mask
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(rotate90Bitmap, 0f, 0f, paint)
        rotate90Bitmap.recycle()
        return resultBitmap
    }

    /**
     * 遮罩左上角碎片
     */
    private fun applyMaskTopLeft(
        bitmap: Bitmap,
        piecePuzzleBitmap: Bitmap
    ):
            Bitmap {
        // No rotation is needed here. The image is drawn at the origin, so only its top-left part
        // falls inside the mask-sized result, for example 472x400 of an 800x800 image.
        val paint = Paint()
        paint.isAntiAlias = true
        val resultBitmap =
            Bitmap.createBitmap(
                piecePuzzleBitmap.width, piecePuzzleBitmap.height,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(piecePuzzleBitmap, 0f, 0f, paint)
        return resultBitmap
    }

    /**
     * Expects the already scaled image. All four pieces come from this one scaled mask, so each
     * helper derives its source rectangle from the mask's size rather than from fixed fractions of
     * the image.
     */
    private fun createPuzzlePieces(bitmap: Bitmap): ArrayList<Bitmap> {
        val pieceTL: Bitmap
        val pieceTR: Bitmap
        val pieceBR: Bitmap
        val pieceBL: Bitmap
        // The widths add up to more than the image (0.59 + 0.59 = 1.18), so left and right pieces
        // overlap by 18% of the width. The heights split the image exactly in half.
        val widthPerPieceMask = 0.59f
        val heightPerPieceMask = 0.5f
        val context = App.instance

        val resource = context.resources
        val maskTL = Bitmap.createBitmap(
            BitmapFactory.decodeResource(
                resource,
                R.drawable.icon_puiz_puzzle_mask_left_top
            )
        )
        val width = bitmap.width
        val height = bitmap.height
        val paperMaskForPiecesClip = Bitmap.createScaledBitmap(
            maskTL,
            (width * widthPerPieceMask).toInt(),
            (height * heightPerPieceMask).toInt(),
            false
        )
        maskTL.recycle()
        pieceTL = applyMaskTopLeft(bitmap, paperMaskForPiecesClip)
        pieceTR = rotatePiece90(bitmap, paperMaskForPiecesClip)
        pieceBR = rotatePiece180(bitmap, paperMaskForPiecesClip)
        pieceBL = rotatePieceMinus90(bitmap, paperMaskForPiecesClip)
        // The list order is top-left, top-right, bottom-left, bottom-right, which is not the order
        // in which the pieces are built above.
        return arrayListOf(pieceTL, pieceTR, pieceBL, pieceBR)
    }

    /**
     * Decodes the drawable from resources and runs it through the same scale-and-split path as
     * createPuzzleImage.
     */
    fun createPuzzleFromResource(imageId: Int): PuzzleShatterImageBean {
        val context = App.instance
        val resource = context.resources
        val bitmap = BitmapFactory.decodeResource(resource, imageId)
        return createPuzzleImage(bitmap)
    }

    /**
     * Does all bitmap work on the calling thread; the callers in QuizPuzzleManager invoke it from
     * an io scheduler thread.
     */
    fun createPuzzleImage(originBmp: Bitmap): PuzzleShatterImageBean {
        val result = scaleToScreen(originBmp)
        val puzzlePieces = createPuzzlePieces(result)
        return PuzzleShatterImageBean(result, puzzlePieces)
    }
}
