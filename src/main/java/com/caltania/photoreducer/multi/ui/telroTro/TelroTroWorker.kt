/*
 * Runs as a background WorkManager job that shrinks a batch of photos, given as URI strings in its
 * input data, and saves each result into the shared MediaStore image collection. doWork drives
 * everything. For each URI it reads the display name and size, decodes and EXIF-rotates a bitmap
 * into the shared publicBitmapSource field, then either writes it at one fixed JPEG quality or
 * searches downward for a quality whose output fits a target byte size. The helper methods read
 * that shared bitmap and the per-photo fields photoName and outputUri, so they must run after the
 * current photo's bitmap is set. Each saved photo passes through recordResult, and a progress
 * notification follows the loop. At the end the worker deletes its scratch files and reports
 * counts and URIs both as output data and as a broadcast.
 */
package com.caltania.photoreducer.multi.ui.telroTro

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns

import androidx.core.app.NotificationCompat
import androidx.exifinterface.media.ExifInterface
import androidx.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.caltania.photoreducer.multi.R

import app.telrotro.TaskRunnable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Keeps all working state in mutable fields rather than locals. doWork resets the per-photo ones
 * at the top of each pass, and the helper methods read them, so the helpers only give correct
 * results when called inside that loop after the current photo's bitmap and name are set.
 */
class TelroTroWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    val databaseName = "uris-db"
    /**
     * Raw URI strings exactly as received; also passed back unchanged as selected_photos.
     */
    lateinit var toBeCompressedArrayListString: Array<String>
    /**
     * Parsed URIs, processed in this order, one loop pass each.
     */
    lateinit var toBeCompressedArrayList: ArrayList<Uri>
    /**
     * Sized from the toBeCompressedArrayListSize input, not from the URI array. recordResult
     * writes at compressedCount, so the array needs a slot for every photo that gets saved.
     */
    lateinit var finalCompressedArrayListString: Array<String?>
    /**
     * Bitmap of the photo being processed. It is replaced on a successful decode and again on EXIF
     * rotation, and every compress call and createMediaUri read it, the latter for width and
     * height.
     */
    lateinit var publicBitmapSource: Bitmap
    /**
     * Number of photos saved so far, which is also the next free index in
     * finalCompressedArrayListString.
     */
    var compressedCount = 0
    /**
     * Source byte size of the current photo. Zero means no size was found, and the photo is then
     * skipped without touching the success flags.
     */
    var inputSize: Long = 0
    var sourceSize: Long = 0
    lateinit var photoName: String
    /**
     * In size mode this first holds the temp file's length, then, after saving, the SIZE the
     * gallery reports for the new row; zero blocks recording.
     */
    var outputFileSize: Long = 0

    /**
     * Byte limit from enteredFileSize. A result fits only when strictly smaller, so with 0 nothing
     * ever fits in size mode.
     */
    var targetFileSize: Long = 0
    var compressQuality: Int? = null
    /**
     * True selects fixed-quality mode; false or null selects size-target mode.
     */
    var compressByQuality: Boolean? = null
    /**
     * Gallery row for the current photo's output; null when the insert failed or was not
     * attempted.
     */
    var outputUri: Uri? = null
    // The photo just saved, recorded in the database by TaskRunnable case 0.
    @JvmField var lastPhoto: Uri? = null
    var selectedCount = 0
    var compressedArraySize = 0
    /**
     * Read from the input and returned unchanged; the loop never uses it.
     */
    var highestFileSize: Long = 0
    /**
     * Set true only in size mode once the temp file fits. It is reset to false on every pass, so
     * quality mode never sets it.
     */
    var withinSizeLimit = false
    /**
     * Cleared when a photo cannot be decoded or cannot be brought under the target size.
     */
    var fullSuccess = true
    /**
     * Set only in size mode, when at least one photo fits the target.
     */
    var partialSuccess = false


    /**
     * Returns a new bitmap drawn through a rotation matrix with filtering on; width and height
     * swap for 90 and 270 degrees. The input bitmap is not recycled here.
     */
    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    /**
     * Results fill finalCompressedArrayListString in order from index 0. Slots past
     * compressedCount stay null. The runnable runs on its own thread (Room refuses the main
     * thread), and doWork waits for it, so lastPhoto is still this photo when it is recorded.
     */
    fun recordResult() {
        // The URI string is stored before the counter moves, so compressedCount ends as the number
        // of saved photos.
        finalCompressedArrayListString[compressedCount] = outputUri.toString()
        compressedCount++
        lastPhoto = outputUri

        // The runnable receives only this worker instance and the case number 0, so everything it
        // needs must already be in the worker's fields.
        val addCompressionOpRunnable = TaskRunnable(this, 0)
        val thread = Thread(addCompressionOpRunnable)
        thread.start()
        thread.join()
    }

    /**
     * Returns a File path in the app's external Downloads directory named Q_ plus the current Unix
     * time in seconds, with a .jpg extension. Any exception is printed and null is returned.
     */
    fun createOutputFile(): File? {
        var outputPhoto: File? = null
        try {
            // Seconds, not milliseconds, so two calls within one second give the same path. Here
            // each photo's working file is deleted before the next photo starts, so only one
            // exists at a time.
            val photoSpecialName = "${System.currentTimeMillis() / 1000}"
            val fixedName = "Q_$photoSpecialName"

            // This only names the File; nothing is created on disk until the first compress writes
            // to it.
            val dir = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            val namePhotoFile = "${dir?.absolutePath}/$fixedName.jpg"
            outputPhoto = File(namePhotoFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outputPhoto
    }

    /**
     * Fallback decode used after an OutOfMemoryError. It first reads only the image bounds, then
     * decodes again from a fresh stream with a sample size, because the bounds pass has consumed
     * the first stream. Any exception gives null, which doWork treats as an undecodable photo.
     */
    fun decodeScaledBitmap(uri: Uri): Bitmap? {
        return try {
            val resolver = applicationContext.contentResolver
            val input = resolver.openInputStream(uri)
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeStream(input, null, bounds)
            input?.close()

            // Power-of-two sample size that brings the longer side near 750 px
            val sampleSize = if (bounds.outHeight > 750 || bounds.outWidth > 750) {
                // The exponent is the base-2 log of longer side divided by 750, rounded. For
                // 4000x3000 the factor is 0.1875, the exponent 2.415 rounds to 2, and the sample
                // size 4 decodes at about 1000x750. For a 1600 px side the exponent 1.09 gives a
                // sample size of 2.
                val factor = 750 / Math.max(bounds.outHeight, bounds.outWidth).toDouble()
                2.0.pow((ln(factor) / ln(0.5)).roundToInt()).toInt()
            } else {
                1
            }

            // Rounding rather than flooring means the decoded longer side can end up somewhat
            // above or below 750.
            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            val input2 = resolver.openInputStream(uri)
            BitmapFactory.decodeStream(input2, null, options).also { input2?.close() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads the EXIF orientation from a second stream over the same URI, because the decode in
     * doWork has already consumed its stream. Only the three pure rotations replace
     * publicBitmapSource with a rotated copy; mirrored orientations and a missing tag fall to
     * else. Any error, including a null stream hitting the !!, is printed, and the bitmap stays
     * unrotated.
     */
    fun applyExifRotation(uri: Uri) {
        try {
            val stream = applicationContext.contentResolver.openInputStream(uri)!!
            val orientation = ExifInterface(stream).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            stream.close()
            publicBitmapSource = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(publicBitmapSource, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(publicBitmapSource, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(publicBitmapSource, 270f)
                else -> publicBitmapSource
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the whole batch on the worker thread. It returns failure only when the expected count
     * was 0; otherwise it returns success even if no photo was saved, with the outcome carried in
     * the flags and counts.
     */
    override fun doWork(): Result {
        // Counters live in fields, so they are reset at the start of each run; the success flags
        // are reset further down.
        compressedCount = 0
        compressByQuality =
            inputData.getBoolean("compressByQualityYesOrNo", false)
        compressQuality =
            inputData.getInt("compressQualityValue", 100)
        selectedCount =
            inputData.getInt("toBeCompressedArrayListSize", 0)
        targetFileSize =
            inputData.getLong("enteredFileSize", 0)
        highestFileSize =
            inputData.getLong("highestFileSizeValue", 0)
        finalCompressedArrayListString = arrayOfNulls(selectedCount)
        toBeCompressedArrayListString =
            inputData.getStringArray("toBeCompressedArrayList")!!
        // The capacity is only a hint; the list gets one entry per string in the array.
        toBeCompressedArrayList = ArrayList(selectedCount)
        for (item in toBeCompressedArrayListString) {
            println(item)
            val photoUris = Uri.parse(item)
            toBeCompressedArrayList.add(photoUris)
        }
        val CHANNEL_ID = "com.caltania.photoreducer.multi.compress.many.worker"


        // Create a notification manager object.
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // The millisecond time truncated to Int serves as the notification id and can be negative.
        // The same id is used for every update and for the final cancel.
        val progressId = System.currentTimeMillis().toInt()


        // Create a notification channel, but only on API 26+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(CHANNEL_ID, "Compress Many Progress", importance)
            channel.description = "Compress Many Progress"


        notificationManager.createNotificationChannel(channel)
    }

        // The builder is kept and changed for each update. Its text is the percentage followed by
        // a percent sign, starting at 0%.
        val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.noti)
            .setContentTitle(applicationContext.getString(R.string.menu_compress_many))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentText(
                String.format(
                    "%s%s",
                    0,
                    "%"
                )
            )
            .setProgress(100, 0, false)

        notificationManager.notify(progressId, builder.build())


        // Each photo gets two half steps, one before and one after processing. With 4 photos maxV
        // is 12.5, and the bar shows 12, 25, 37, 50 and so on. For an empty list the float
        // division yields infinity, but the loop below is then skipped.
        val maxV = 100f / toBeCompressedArrayList.size / 2

        fullSuccess = true
        partialSuccess = false
        if (toBeCompressedArrayList.isNotEmpty()) {
            var progress = 0f
            var input: InputStream? = null
            for (photoUris in toBeCompressedArrayList) {
                // The first half step is shown before the photo is read.
                progress += maxV
                val progress2 = progress.toInt()

                builder.setContentText(String.format("%s%s", progress2, "%"))
                    .setProgress(100, progress2, false)
                notificationManager.notify(progressId, builder.build())
                // Size fields and the limit flag are reset so values from the previous photo
                // cannot make this one look readable or within the limit. photoName is not reset
                // here.
                inputSize = 0
                sourceSize = 0
                withinSizeLimit = false

                // A URI without a scheme gives null, and toString turns that into the text null.
                // That matches neither branch, so the size stays 0 and the photo is skipped.
                val sourceUriScheme = photoUris.scheme.toString()

                try {
                    // Opened before the metadata lookup so that available() can serve as a size
                    // fallback for content URIs; the same stream is later used for the full
                    // decode.
                    input = applicationContext.contentResolver.openInputStream(photoUris)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Content URIs take their name and size from the provider's OpenableColumns row.
                if (sourceUriScheme == ContentResolver.SCHEME_CONTENT) {
                    try {
                        val inputCursor = applicationContext.contentResolver.query(
                            photoUris,
                            null,
                            null,
                            null,
                            null
                        )!!
                        val columnIndex =
                            inputCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val inColumnIndexSize = inputCursor.getColumnIndex(OpenableColumns.SIZE)
                        if (inputCursor.moveToFirst()) {

                            // photoName is set only when the cursor has a row; otherwise it keeps
                            // the previous photo's name.
                            photoName = inputCursor.getString(columnIndex)

                            sourceSize = inputCursor.getLong(inColumnIndexSize)
                        }

                        // Keeps the text before the first dot, so holiday.beach.jpg becomes
                        // holiday; the gallery row uses this name without an extension.
                        photoName = photoName.split(".").toTypedArray()[0]

                        // A provider SIZE of 0 falls back to available(), which is the number of
                        // bytes readable without blocking and can be less than the whole file.
                        if (sourceSize == 0L) {
                            if (input != null) sourceSize = input.available().toLong()
                        }
                        inputSize = sourceSize

                        inputCursor.close()


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (sourceUriScheme == ContentResolver.SCHEME_FILE) {
                    // File URIs are sized straight from the file system. File.length returns 0 for
                    // a missing file, which leads to the skip below.
                    try {
                        val pa = photoUris.path.toString()
                        val tempPhoto = File(pa)
                        sourceSize = tempPhoto.length()
                        inputSize = sourceSize
                        photoName = tempPhoto.name
                        photoName = photoName.split(".").toTypedArray()[0]

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // A photo with no known size is skipped entirely and leaves fullSuccess unchanged.
                if (inputSize != 0L) {

                    // Stays null when the file cannot be decoded; the photo is then skipped, so
                    // the previous photo's bitmap is not saved under this one's name.
                    var decoded: Bitmap? = null
                    try {
                        // decodeStream returns null rather than throwing for data it cannot
                        // decode; the null check below handles that case.
                        decoded = BitmapFactory.decodeStream(input)
                    } catch (oom: OutOfMemoryError) {
                        oom.printStackTrace()
                        // On the OutOfMemoryError path the URI is reopened and decoded at a
                        // reduced size, instead of reading on from the partly consumed stream.
                        decoded = decodeScaledBitmap(photoUris)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (decoded != null) publicBitmapSource = decoded

                    // Rotation runs before any compress or createMediaUri call, since those read
                    // the bitmap and its width and height.
                    applyExifRotation(photoUris)


                    if (decoded == null) {
                        fullSuccess = false
                    } else if (compressByQuality == true) {
                        // Fixed-quality mode inserts the gallery row first and then writes
                        // straight into it.
                        outputUri = createMediaUri()
                        try {

                            val contentResolver = if (outputUri != null)
                                applicationContext.contentResolver.openOutputStream(outputUri!!)
                            else null

                            if (compressQuality != null) {
                                contentResolver?.let {
                                    publicBitmapSource.compress(
                                        Bitmap.CompressFormat.JPEG,
                                        compressQuality!!,
                                        it
                                    )
                                }
                            }
                            // The byte count of the stream written into the gallery row is
                            // unknown, so the bitmap is compressed a second time into a throwaway
                            // temp file only to measure the value for the SIZE column.
                            val contentValues = ContentValues()
                            val newFile = File.createTempFile("JPEG_", ".jpg", applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!)
                            val out = FileOutputStream(newFile)
                            if (compressQuality != null) {
                                publicBitmapSource.compress(Bitmap.CompressFormat.JPEG, compressQuality!!, out)
                            }

                            val size = newFile.length()
                            out.close()
                            // The temp file is deleted at once; only the measured number is kept.
                            newFile.delete()

                            if (size != 0L) {
                                contentValues.put(MediaStore.Images.Media.SIZE, size)
                            }

                            // On API 29 and up, createMediaUri has already stored the name, type,
                            // dimensions and folder, and clearing IS_PENDING makes the finished
                            // photo visible to other apps. Older versions have no pending state,
                            // so their metadata is written here instead.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                            } else {
                                contentValues.put(
                                    MediaStore.Images.Media.DISPLAY_NAME,
                                    photoName
                                )
                                contentValues.put(MediaStore.Images.Media.TITLE, photoName)
                                contentValues.put(
                                    MediaStore.Images.Media.MIME_TYPE,
                                    "image/jpeg"
                                )


                                contentValues.put(
                                    MediaStore.Images.Media.HEIGHT,
                                    publicBitmapSource.height
                                )
                                contentValues.put(
                                    MediaStore.Images.Media.WIDTH,
                                    publicBitmapSource.width
                                )
                                contentValues.put(
                                    MediaStore.Images.Media.DATE_MODIFIED,
                                    System.currentTimeMillis() / 1000
                                )
                            }
                            // Skipped when the insert failed; in that case the output stream is
                            // null as well and nothing was written.
                            if (outputUri != null)
                                applicationContext.contentResolver.update(
                                    outputUri!!,
                                    contentValues,
                                    null,
                                    null
                                )
                            println("$outputUri uriOutputPhoto- inside photo creation reolver update ")

                            // The stream is closed only after the update, and closing it completes
                            // the JPEG data in the gallery file.
                            if (contentResolver != null) {

                                contentResolver.flush()
                                contentResolver.close()
                            }
                        } catch (e: Exception) {

                            e.printStackTrace()
                        }
                    } else {
                        // Size-target mode: a search on a temp file comes first, and a gallery row
                        // is created only if the result fits.
                        withinSizeLimit = false
                        outputFileSize = 0
                        var outputPhotoTemp: File? = null
                        try {
                            outputPhotoTemp = createOutputFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        var actualOutputFileSize: Long = 0
                        try {
                            // A first pass at quality 100 gives the largest size this bitmap
                            // reaches; if that already fits, no search is needed.
                            val outPathTemp = FileOutputStream(outputPhotoTemp!!.absolutePath)
                            publicBitmapSource.compress(Bitmap.CompressFormat.JPEG, 100, outPathTemp)
                            outPathTemp.flush()
                            outPathTemp.close()
                            actualOutputFileSize = outputPhotoTemp.length()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Lower the JPEG quality step by step until the temp file fits the entered size
                        var finalQualityHigh = 100
                        var finalQualityLow = 4
                        // The fit test is size + 1 > target, so a file fits only when strictly
                        // smaller than the target. With a target of 200000, a 200000-byte file is
                        // too large and a 199999-byte file fits.
                        if (actualOutputFileSize + 1 > targetFileSize) {
                            if (actualOutputFileSize + 1 > targetFileSize) {
                                var continueLoop = true
                                while (continueLoop) {
                                    // Each pass rereads the temp file's length from disk, deletes
                                    // the file, and writes it again one step lower.
                                    val outPathTemp = File(outputPhotoTemp!!.absolutePath)
                                    if (outPathTemp.length() + 1 > targetFileSize) {
                                        withinSizeLimit = false
                                        outPathTemp.delete()
                                        // Quality falls by 1 down to 70, by 2 down to 44, then by
                                        // 3 through 41, 38 and on to 5 and 2. Starting from 100,
                                        // that is 30 writes, then 13, then 14.
                                        if (finalQualityHigh > 4) {
                                            when {
                                                finalQualityHigh > 70 -> finalQualityHigh--
                                                finalQualityHigh > 45 -> finalQualityHigh -= 2
                                                else -> finalQualityHigh -= 3
                                            }
                                            compressToFile(
                                                finalQualityHigh,
                                                outputPhotoTemp.absolutePath
                                            )
                                        } else {
                                            // Once quality is at or below 4 and the file is still
                                            // too large, a last write at 4 ends the search.
                                            // withinSizeLimit stays false, so the photo is not
                                            // saved.
                                            compressToFile(4, outputPhotoTemp.absolutePath)
                                            finalQualityHigh = 4
                                            break
                                        }
                                    } else {
                                        withinSizeLimit = true
                                        break // exit loop if we have a  small enough image
                                    }
                                }
                            } else {
                                withinSizeLimit = true
                            }

                            // The quality found here is reused for the final gallery write, so the
                            // saved photo is encoded exactly as the temp file was.
                            finalQualityLow = finalQualityHigh
                        } else {

                            // The photo already fits at quality 100, so the gallery copy is also
                            // written at 100.
                            withinSizeLimit = true
                            finalQualityLow = 100
                        }

                        // The length is read again from disk because the loop may have rewritten
                        // the file.
                        val outPathTemp2 = File(outputPhotoTemp!!.absolutePath)
                        val actualOutputFileSizeTemp = outPathTemp2.length()

                        outputFileSize = actualOutputFileSizeTemp
                        println("First Size Inside App :: $outputFileSize")

                        // A failed write leaves a missing or empty temp file whose length 0 passes
                        // the fit test; the nonzero check keeps it from being saved.
                        if (withinSizeLimit && outputFileSize != 0L) {
                            // Records that at least one photo met the target in this run.
                            partialSuccess = true

                            // The row is inserted only once the photo fits the entered size.
                            outputUri = createMediaUri()

                            println(outputUri.toString() + "this is it")

                            try {

                                val contentResolver = if (outputUri != null)
                                    applicationContext.contentResolver.openOutputStream(outputUri!!)
                                else null
                                if (contentResolver != null) {
                                    publicBitmapSource.compress(
                                        Bitmap.CompressFormat.JPEG,
                                        finalQualityLow,
                                        contentResolver
                                    )
                                }
                                // As in quality mode, the second compress into a temp file only
                                // measures the byte count for the SIZE column.
                                val contentValues = ContentValues()
                                val newFile = File.createTempFile("JPEG_", ".jpg", applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!)
                                val out = FileOutputStream(newFile)

                                publicBitmapSource.compress(Bitmap.CompressFormat.JPEG, finalQualityLow, out)

                                val size = newFile.length()
                                out.close()
                                newFile.delete()

                                if (size != 0L) {
                                    contentValues.put(MediaStore.Images.Media.SIZE, size)
                                }

                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                                } else {
                                    contentValues.put(
                                        MediaStore.Images.Media.DISPLAY_NAME,
                                        photoName
                                    )
                                    contentValues.put(MediaStore.Images.Media.TITLE, photoName)
                                    contentValues.put(
                                        MediaStore.Images.Media.MIME_TYPE,
                                        "image/jpeg"
                                    )

                                    contentValues.put(
                                        MediaStore.Images.Media.HEIGHT,
                                        publicBitmapSource.height
                                    )
                                    contentValues.put(
                                        MediaStore.Images.Media.WIDTH,
                                        publicBitmapSource.width
                                    )
                                    contentValues.put(
                                        MediaStore.Images.Media.DATE_MODIFIED,
                                        System.currentTimeMillis() / 1000
                                    )
                                }
                                if (outputUri != null)
                                    applicationContext.contentResolver.update(
                                        outputUri!!,
                                        contentValues,
                                        null,
                                        null
                                    )
                                println("$outputUri uriOutputPhoto- inside photo creation reolver update ")

                                if (contentResolver != null) {

                                    contentResolver.flush()
                                    contentResolver.close()
                                }
                            } catch (e: Exception) {

                                e.printStackTrace()
                            }

                            // Read back the size the gallery reports for the saved photo
                            val cursorTemp: Cursor? = if (outputUri != null) {
                                applicationContext.contentResolver.query(outputUri!!, null, null, null, null)
                            }
                            else null
                            var actualOutputFileSizeFromGallerySide: Long = 0
                            // With no row there is no cursor, the size stays 0 and the photo is
                            // not recorded.
                            val columnIndexFirst = cursorTemp?.getColumnIndex(OpenableColumns.SIZE) ?: -1
                            if (cursorTemp?.moveToFirst() == true) {
                                actualOutputFileSizeFromGallerySide = cursorTemp.getLong(columnIndexFirst)
                            }


                            cursorTemp?.close()

                            // From here on, outputFileSize holds the gallery's figure rather than
                            // the temp file's. A zero here keeps the photo from being recorded
                            // even though its gallery row exists.
                            outputFileSize = actualOutputFileSizeFromGallerySide
                            println("Second Size Inside Gallery :: $outputFileSize")

                            // The working file is removed whether or not the photo fitted.
                            outputPhotoTemp.delete()

                        } else {
                            // Failing to fit clears fullSuccess, and no gallery row exists for
                            // this photo.
                            outputPhotoTemp.delete()
                            fullSuccess = false
                        }
                    }

                    // Only a decoded photo is recorded: in quality mode once the gallery gave it
                    // a row, in size mode once it fit the target and produced a non-empty file.
                    if (decoded != null && (compressByQuality == true && outputUri != null || withinSizeLimit && outputFileSize != 0L)) {
                        recordResult()
                    }
                }
                // The source stream is closed whether or not the photo was processed.
                if (input != null) {
                    try {
                        input.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The second half step marks this photo as done.
                progress += maxV
                val progress3 = progress.toInt()

                builder.setContentText(String.format("%s%s", progress3, "%"))
                    .setProgress(100, progress3, false)
                notificationManager.notify(progressId, builder.build())
            }
            // Float steps can leave the bar short of 100 after rounding; with 3 photos the six
            // steps add to 99.99 and would show 99. So the bar is set to 100 before the
            // notification is removed.
            progress = 100f
            val progress2 = progress.toInt()
            builder.setContentText(String.format("%s%s", progress2, "%"))
                .setProgress(100, progress2, false)
            notificationManager.notify(progressId, builder.build())
        }


        // The cancel follows the final update at once, so the 100% state shows only briefly.
        notificationManager.cancel(progressId)

        // Deletes every file in the app's external Downloads directory, including the Q_ working
        // files and any JPEG_ temp files left behind by an error.
        try {
            val folder =
                applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
            if (folder.isDirectory) {
                val children = folder.list()
                for (child in children) {
                    File(folder, child).delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The array is empty only when the expected count was 0. A run that saved nothing still
        // returns success, with mCompressedArraySize 0 and all slots null.
        if (finalCompressedArrayListString.isEmpty()) {
            return Result.failure()
        } else {
            compressedArraySize = compressedCount
            // The result data and the broadcast carry the same seven keys with the same values, so
            // a listener can use either one.
            val outputData = workDataOf(
                "compressed_photos" to finalCompressedArrayListString,
                "mSelectedArraySize" to selectedCount,
                "mCompressedArraySize" to compressedArraySize,
                "fullSuccess" to fullSuccess,
                "partialSuccess" to partialSuccess,
                "highestFileSizeValue" to highestFileSize,
                "selected_photos" to toBeCompressedArrayListString,
            )
            // The broadcast has only an action string and no target package or component.
            val localIntent = Intent("compress_finished")
            localIntent.putExtra(
                "compressed_photos",
                finalCompressedArrayListString
            )
            localIntent.putExtra(
                "mSelectedArraySize",
                selectedCount
            )
            localIntent.putExtra(
                "mCompressedArraySize",
                compressedArraySize
            )
            localIntent.putExtra(
                "fullSuccess",
                fullSuccess
            )
            localIntent.putExtra(
                "partialSuccess",
                partialSuccess
            )
            localIntent.putExtra(
                "selected_photos",
                toBeCompressedArrayListString
            )
            localIntent.putExtra(
                "highestFileSizeValue",
                highestFileSize
            )
            applicationContext.sendBroadcast(localIntent)

            return Result.success(outputData)
        }
    }

    /**
     * Inserts a new row into the external image collection for the current photo and returns its
     * URI, or null if the insert returns null or throws. doWork calls this only after the bitmap
     * for the photo is decoded and rotated.
     */
    fun createMediaUri(): Uri? {
        var uri: Uri? = null
        try {
            val contentResolver = applicationContext.contentResolver

            //Content resolver will process the contentvalues
            val contentValues = ContentValues()

            val collection: Uri
            // From API 29 the row is created with its metadata and IS_PENDING set to 1, so it
            // stays hidden until doWork clears the flag after writing the data.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                collection = MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                )
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, photoName)
                contentValues.put(
                    MediaStore.Images.Media.TITLE,
                    photoName
                )
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

                contentValues.put(MediaStore.Images.Media.HEIGHT, publicBitmapSource.height)

                contentValues.put(MediaStore.Images.Media.WIDTH, publicBitmapSource.width)

                contentValues.put(
                    MediaStore.Images.Media.DATE_MODIFIED,
                    System.currentTimeMillis() / 1000
                )
                // The folder comes from the compress_folder preference; with the default value the
                // path is Pictures/QReduce Multi/.
                contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    "Pictures/" + PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        .getString("compress_folder", "QReduce Multi") + "/"
                )
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
            } else {
                // Below API 29 the row is inserted with empty values, and doWork adds the name,
                // type, size and dimensions with a later update.
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            uri = contentResolver.insert(collection, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uri
    }

    /**
     * Writes publicBitmapSource as JPEG at the given quality over whatever file is at filePath.
     * Exceptions and OutOfMemoryError are printed and swallowed, so the size search learns of a
     * failure only through the file's length on its next pass.
     */
    fun compressToFile(quality: Int, filePath: String) {
        try {
            try {
                val out = FileOutputStream(filePath)
                publicBitmapSource.compress(Bitmap.CompressFormat.JPEG, quality, out)
                out.flush()
                out.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }

}
