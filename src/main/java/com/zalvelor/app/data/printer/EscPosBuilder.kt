/*
 * Collects ESC/POS printer bytes in an in-memory stream. Each method appends one command or piece
 * of text and returns the same builder so that calls chain, and build() copies out everything
 * written so far. Bold, alignment and size settings stay in force on the printer until the
 * matching call turns them off, so callers must pair them.
 */
package com.zalvelor.app.data.printer

import android.graphics.Bitmap
import android.graphics.Color
import java.io.ByteArrayOutputStream

class EscPosBuilder {
    private val outputStream = ByteArrayOutputStream()

    /**
     * ESC @ resets the printer to its defaults, so calling init first clears modes left over from
     * an earlier job.
     */
    fun init(): EscPosBuilder {
        outputStream.write(0x1B)
        outputStream.write(0x40)
        return this
    }

    /**
     * ESC a n sets the alignment; these methods pass 0 for left, 1 for center and 2 for right.
     */
    fun alignCenter(): EscPosBuilder {
        outputStream.write(0x1B)
        outputStream.write(0x61)
        outputStream.write(1)
        return this
    }

    fun alignLeft(): EscPosBuilder {
        outputStream.write(0x1B)
        outputStream.write(0x61)
        outputStream.write(0)
        return this
    }

    fun alignRight(): EscPosBuilder {
        outputStream.write(0x1B)
        outputStream.write(0x61)
        outputStream.write(2)
        return this
    }

    fun boldOn(): EscPosBuilder {
        outputStream.write(0x1B)
        outputStream.write(0x45)
        outputStream.write(1)
        return this
    }

    fun boldOff(): EscPosBuilder {
        outputStream.write(0x1B)
        outputStream.write(0x45)
        outputStream.write(0)
        return this
    }

    /**
     * GS ! with 0x11 doubles both width and height, and doubleSizeOff's 0x00 restores normal size.
     */
    fun doubleSizeOn(): EscPosBuilder {
        outputStream.write(0x1D)
        outputStream.write(0x21)
        outputStream.write(0x11)
        return this
    }

    fun doubleSizeOff(): EscPosBuilder {
        outputStream.write(0x1D)
        outputStream.write(0x21)
        outputStream.write(0x00)
        return this
    }

    fun text(text: String): EscPosBuilder {
        // Text is encoded as US-ASCII, so characters outside ASCII, such as accented letters,
        // become '?'.
        outputStream.write(text.toByteArray(java.nio.charset.Charset.forName("US-ASCII")))
        return this
    }

    fun line(text: String = ""): EscPosBuilder {
        return text(text).feed(1)
    }

    fun feed(lines: Int = 1): EscPosBuilder {
        repeat(lines) {
            outputStream.write(0x0A)
        }
        return this
    }

    fun dashLine(): EscPosBuilder {
        // 32 dashes set the line width that the bill layouts are sized against.
        return line("--------------------------------")
    }

    // GS v 0 raster bit image: one bit per pixel, dark pixels set.
    fun image(bitmap: Bitmap): EscPosBuilder {
        val width = bitmap.width
        val height = bitmap.height
        // Each row is rounded up to whole bytes: a width of 100 gives 13 bytes, with the last 4
        // bits left clear.
        val widthBytes = (width + 7) / 8
        outputStream.write(0x1D)
        outputStream.write(0x76)
        outputStream.write(0x30)
        // Mode 0 is followed by the width in bytes and the height in dots, each sent low byte
        // first.
        outputStream.write(0)
        outputStream.write(widthBytes % 256)
        outputStream.write(widthBytes / 256)
        outputStream.write(height % 256)
        outputStream.write(height / 256)

        for (y in 0 until height) {
            for (x in 0 until widthBytes) {
                var byteVal = 0
                for (bit in 0 until 8) {
                    val px = x * 8 + bit
                    if (px < width) {
                        val pixel = bitmap.getPixel(px, y)
                        val r = Color.red(pixel)
                        val g = Color.green(pixel)
                        val b = Color.blue(pixel)
                        // Luma weights give a gray value from 0 to 255; anything below 128 counts
                        // as dark, and the most significant bit holds the leftmost pixel.
                        val gray = (0.299 * r + 0.587 * g + 0.114 * b).toInt()
                        if (gray < 128) {
                            byteVal = byteVal or (1 shl (7 - bit))
                        }
                    }
                }
                outputStream.write(byteVal)
            }
        }
        return this
    }

    fun build(): ByteArray = outputStream.toByteArray()
}
