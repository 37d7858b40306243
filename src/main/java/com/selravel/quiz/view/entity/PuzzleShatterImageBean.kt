/*
 * Pairs an optional whole bitmap with a growable list of further bitmaps.
 */
package com.selravel.quiz.view.entity

import android.graphics.Bitmap

data class PuzzleShatterImageBean(
    var wholeImage: Bitmap? = null,
    val shatterList: ArrayList<Bitmap> = arrayListOf()
)
