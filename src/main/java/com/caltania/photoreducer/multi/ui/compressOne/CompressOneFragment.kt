/*
 * Lets the user compress a single photo: it decodes a downsampled preview, encodes a bitmap to
 * JPEG into a file path, and can add a pending MediaStore entry to hold the result. Listener
 * classes from other packages are built with this fragment and reach back through its public
 * fields and methods, sharing state such as quality, qualityEnabled, isKb, publicBitmapSource,
 * previewBitmap and photoUri. The activity-scoped CompressOneViewModel keeps run state across view
 * recreation, and onCreateView reads it to restore a finished result or restart a pending one.
 * Calls must follow an order: startCompressing before a run, finishCompressing after it with
 * photoUri already set, and publicBitmapSource assigned before encoding or insertMediaUri. Default
 * shared preferences keep the size text, the unit index, the quality mode and the seek value
 * between sessions.
 */
package com.caltania.photoreducer.multi.ui.compressOne

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import kotlin.math.roundToInt
import com.caltania.photoreducer.multi.MainActivity
import com.caltania.photoreducer.multi.R
import ui.compressone.listeners.CompressButtonListener
import ui.compressone.listeners.CompressOneViewModel
import compressone.CompressSizeKeyListener
import ui.compressone.listeners.DismissTouchListener
import ui.compressone.listeners.MenuHideTouchListener
import ui.compressone.listeners.OpenOriginalViewerListener
import ui.compressone.listeners.OpenPhotoViewerListener
import ui.compressone.listeners.PanelHideTouchListener
import ui.compressone.listeners.QualitySwitchListener
import ui.compressone.listeners.QualityToggleRunnable
import ui.compressone.listeners.SharePhotoClickListener
import java.io.File
import java.io.FileOutputStream
import kotlin.math.ln
import kotlin.math.pow

class CompressOneFragment : Fragment() {
    companion object {
        /**
         * Fallback for the stored unit index; 0 selects the first spinner entry, the kb string.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set in onCreateView by casting the host activity, so a host other than MainActivity throws
     * ClassCastException there.
     */
    lateinit var mainActivity: MainActivity
    @JvmField var compressedSize : Long = 0

    @JvmField var previewBitmap : Bitmap? = null
    /**
     * Read with !! in finishCompressing, so it must be non-null before that call or a
     * NullPointerException is thrown.
     */
    @JvmField var photoUri : Uri? = null


    @JvmField var qualityEnabled : Boolean = true
    /**
     * Source for JPEG encoding and for the MediaStore width and height; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var publicBitmapSource : Bitmap
    /**
     * Tracks the seek bar in quality mode and is reset to 80 when quality mode is off.
     */
    var quality = 80
    /**
     * Set by the unit spinner: true for position 0 (kb), false for position 1 (mb).
     */
    @JvmField var isKb = false

    @JvmField var kbValue : Double = 0.0
    @JvmField var mbValue : Double = 0.0

    /**
     * Filled in onCreateView with the kb string then the mb string, which fixes spinner position 0
     * as kb.
     */
    lateinit var mbkb : Array<String>

    lateinit var compressOneViewModel: CompressOneViewModel
    lateinit var qualitySwitch : SwitchCompat
    lateinit var progressBar : ProgressBar
    lateinit var compressButton : Button
    lateinit var qualitySeekBar : SeekBar
    private lateinit var textView100 : TextView
    lateinit var compressSize : EditText
    lateinit var spinner : Spinner
    lateinit var reduceTo : TextView
    lateinit var fileSizeOriginal : TextView
    lateinit var fileSizeCompressed : TextView
    lateinit var photoViewOne : ImageButton
    private lateinit var imageButtonShare : ImageButton
    lateinit var imageViewLayout : LinearLayout
    lateinit var qualityLinearLayout : LinearLayout


    /**
     * Only builds the File object and writes nothing, naming it Q_ plus the current epoch seconds
     * plus .jpg, so two calls within the same second return the same path.
     */
    fun createImageFile(): File? {
        return try {
            val mediaStorageDir : File? = activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val path = String.format("%s%s%s%s", mediaStorageDir?.absolutePath, "/Q_", System.currentTimeMillis() / 1000, ".jpg")
            File(path)
        }
        catch (e : Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Setting qualityEnabled to false marks a run as in progress, and onCreateView uses that flag
     * to restart toBeCompressedPhoto after recreation. Each call replaces the LiveData objects
     * instead of setting their values, so anything holding a previous instance keeps the old
     * value.
     */
    fun startCompressing() {
        compressOneViewModel.qualityEnabled = createBooleanData(false)
        compressOneViewModel.qualityEnabledShown = createBooleanData(true)
        mainActivity.getFab().hide()
        setProgressVisible(true)
        compressButton.setText(R.string.wait)
        compressButton.isEnabled = false
        hideShareButton()
        qualitySwitch.isEnabled = false
        spinner.isEnabled = false
        compressSize.isEnabled = false
        photoViewOne.isEnabled = false
    }

    /**
     * Reverses startCompressing, then shows previewBitmap, sends taps to the original viewer and
     * points sharing at photoUri.
     */
    fun finishCompressing() {
        compressOneViewModel.qualityEnabledShown = createBooleanData(false)
        compressOneViewModel.qualityEnabled = createBooleanData(true)
        photoViewOne.setImageBitmap(previewBitmap)
        photoViewOne.setOnClickListener(OpenOriginalViewerListener(this))
        setupShareButton(photoUri!!)
        mainActivity.getFab().show()
        spinner.isEnabled = true
        compressSize.isEnabled = true
        photoViewOne.isEnabled = true
        qualitySwitch.isEnabled = true
        compressButton.isEnabled = true
        compressButton.setText(R.string.done)
        showShareButton()
        fileSizeCompressed.visibility = View.VISIBLE
        photoViewOne.isClickable = true
        setProgressVisible( false)
    }

    /**
     * Returns null when the uri is null (the !! throw is caught), when a stream cannot be opened
     * or decoded, or when any other exception occurs.
     */
    fun decodeSampledBitmap(uri: Uri?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // First pass reads only the bounds to pick a power-of-two sample size
            var input = activity?.contentResolver?.openInputStream(uri!!)
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(input, null, options)
            input?.close()
            val maxThumb = 750
            val widthOriginal: Int = options.outWidth
            val heightOriginal: Int = options.outHeight
            var scale = 1
            // Images with both sides at or under 750 px decode at full size with scale 1.
            if (heightOriginal > maxThumb || widthOriginal > maxThumb) {
                // The longer side decides the scale. For 1600 px, log2(1600 / 750) is about 1.09,
                // which rounds to 1 and gives scale 2; for 1000 px, about 0.42 rounds to 0 and
                // gives scale 1.
                val resolution = if (heightOriginal < widthOriginal) widthOriginal else heightOriginal
                // The exponent before roundToInt is log2(resolution / 750): a 3000 px long side gives
                // ln(0.25) / ln(0.5) = 2. The result is 2 raised to that, rounded, cut to Int.
                // BitmapFactory rounds inSampleSize down to a power of two.
                scale = 2.0.pow((ln(maxThumb.toDouble() / resolution.toDouble()) / ln(0.5)).roundToInt().toDouble()).toInt()
            }
            // A fresh Options is needed because the first one has inJustDecodeBounds set and would
            // return no pixels.
            val bmOptions = BitmapFactory.Options()
            bmOptions.inSampleSize = scale
            // The stream is reopened because the bounds pass consumed and closed the first one.
            input = activity?.contentResolver?.openInputStream(uri!!)
            bitmap = BitmapFactory.decodeStream(input, null, bmOptions)
            input?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun hideShareButton() {
        imageButtonShare.isEnabled = false
        imageButtonShare.isClickable = false
        // INVISIBLE keeps the button's layout space, so surrounding views do not shift when it
        // reappears.
        imageButtonShare.visibility = View.INVISIBLE
    }

    /**
     * Returns null if the insert throws or the fragment has no context.
     */
    fun insertMediaUri(): Uri? {
        var uri: Uri?
        var values: ContentValues
        try {
            val collection: Uri?
            uri = null
            values = ContentValues()
            // VOLUME_EXTERNAL_PRIMARY exists from API 29, hence the check for versions above P. On
            // P and below, the row is inserted with empty values into EXTERNAL_CONTENT_URI.
            collection = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, compressOneViewModel.photoName.value)
                values.put(MediaStore.Images.Media.TITLE, compressOneViewModel.photoName.value)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // Takes the dimensions from publicBitmapSource, so that bitmap must already be
                // assigned.
                values.put(MediaStore.Images.Media.HEIGHT, publicBitmapSource.height)
                values.put(MediaStore.Images.Media.WIDTH, publicBitmapSource.width)
                values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)
                // With the default folder this gives Pictures/QReduce Multi/.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/${PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("compress_folder", "QReduce Multi")}/")
                // A pending row stays hidden from other apps until IS_PENDING is set back to 0.
                values.put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            uri = context?.contentResolver?.insert(collection, values)
        } catch (e: Exception) {
            uri = null
            e.printStackTrace()
        }
        return uri
    }

    /**
     * Returns a new bitmap rotated about the origin with filtering on; a 90 degree turn swaps
     * width and height.
     */
    fun rotateBitmap(bitmap: Bitmap, degrees : Float): Bitmap? {
        var rotatedBitmap: Bitmap? = null
            val matrix = Matrix()
            matrix.postRotate(degrees)
            rotatedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        return rotatedBitmap
    }

    /**
     * Called on every input change, such as a text edit or the start of a seek drag, so the button
     * returns from the done label to compress.
     */
    fun showCompressLabel() {
        compressButton.setText(R.string.compress)
    }

    /**
     * Focus and the keyboard request run 350 ms later on the main thread. If the activity is gone
     * by then, imm is null and nothing is shown.
     */
    fun showKeyboard(et: EditText?) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            et?.requestFocus()
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
        }, 350)
    }

    fun setProgressVisible(canShow : Boolean) {
        // GONE, unlike INVISIBLE, frees the bar's layout space.
        progressBar.visibility = if (canShow) View.VISIBLE else View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mainActivity = activity as MainActivity

        // Scoping to the activity keeps the same instance across fragment view recreation and
        // shares it with other users of that activity.
        compressOneViewModel = ViewModelProvider(requireActivity())[CompressOneViewModel::class.java]
        compressOneViewModel.qualityEnabledShown = createBooleanData(false)

        val root = inflater.inflate(R.layout.fragment_compress_one, container, false)

        qualitySwitch = root.findViewById(R.id.quality_switch)
        fileSizeOriginal = root.findViewById(R.id.filesize_original)
        reduceTo = root.findViewById(R.id.reduceto)
        photoViewOne = root.findViewById(R.id.imageView)
        progressBar = root.findViewById(R.id.progressBar)
        compressButton = root.findViewById(R.id.compress)
        qualitySeekBar = root.findViewById(R.id.qualitySeekBar)
        textView100 = root.findViewById(R.id.textView_100)
        compressSize = root.findViewById(R.id.compress_size)
        spinner = root.findViewById(R.id.spinner)
        fileSizeCompressed = root.findViewById(R.id.filesize_compressed)
        imageButtonShare = root.findViewById(R.id.imageButtonShare)
        imageViewLayout = root.findViewById(R.id.imageView_layout_linear_vertical)
        qualityLinearLayout = root.findViewById(R.id.llQualitySeekbar)
        compressSize.setOnKeyListener(CompressSizeKeyListener(this))
        // True means no run is in progress, so only a finished photo is restored.
        if (compressOneViewModel.qualityEnabled.value == true) {
            if (compressOneViewModel.finalCompressedPhoto?.value != null) {
                // Restore the finished state once the view is laid out
                Handler(Looper.getMainLooper()).postDelayed({
                    compressOneViewModel.finalCompressedPhoto?.value?.let { setupShareButton(it) }
                    showShareButton()
                    fileSizeCompressed.visibility = View.VISIBLE
                }, 650)
            }
        } else {
            // Reached when qualityEnabled is false or still unset, and a pending photo is handed
            // back to the activity to compress again.
            if (compressOneViewModel.toBeCompressedPhoto?.value != null) {
                compressOneViewModel.toBeCompressedPhoto?.value?.let { mainActivity.compressOneImage(it) }
            }
        }
        compressSize.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showCompressLabel()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Measured once the view is laid out; before that both sides are 0.
        photoViewOne.post {
            // Takes the shorter side, so a 600 by 400 view stores 400.
            val previewSize = if (photoViewOne.height >= photoViewOne.width) photoViewOne.width else photoViewOne.height
            compressOneViewModel.previewSize = createIntData(previewSize)
        }
        println("photoViewOne.width" + photoViewOne.width)
        println("photoViewOne.height" + photoViewOne.height)
        // Quality mode defaults to off when nothing is stored.
        val enabled = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getBoolean("getQualityYesOrNo", false)
        Handler(Looper.getMainLooper()).postDelayed({
            // Restores the stored mode; QualityToggleRunnable checks the switch in quality mode.
            QualityToggleRunnable(this, enabled).run()
                if (enabled) {
                    // The posted block runs after onCreateView returns, so the seek progress
                    // restored below is already set when it is read here.
                    quality = qualitySeekBar.progress
                    qualityEnabled = true
                } else {
                    quality = 80
                    qualityEnabled = false
                }
        }, 350)
        val kb = getResources().getString(R.string.kb)
        val mb = getResources().getString(R.string.mb)

        mbkb = arrayOf(kb, mb)
        val adapter =
            context?.let { ArrayAdapter(it, android.R.layout.simple_spinner_item, mbkb) }
        adapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Each choice saves its index under getMbOrKbCompressOne and sets isKb. Errors
                // from the write, including requireActivity throwing while detached, are swallowed
                // so isKb still updates.
                when (position) {
                    0 -> {
                        try {
                            PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit { putInt("getMbOrKbCompressOne", 0)
                            }
                        } catch (e: Exception) {
                        }
                        isKb = true
                    }
                    1 -> {
                        try {
                            PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit { putInt("getMbOrKbCompressOne", 1)
                            }
                        } catch (e: Exception) {
                        }
                        isKb = false
                    }
                }
            }
            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
        // Stored values other than 0 or 1 leave the spinner on its default first entry.
        if (PreferenceManager.getDefaultSharedPreferences(requireActivity()).getInt("getMbOrKbCompressOne", DEFAULT_INDEX) == 0) {
            spinner.setSelection(0)
        }
        else if (PreferenceManager.getDefaultSharedPreferences(requireActivity()).getInt("getMbOrKbCompressOne", DEFAULT_INDEX) == 1) {
            spinner.setSelection(1)
        }
        compressButton.setOnClickListener(CompressButtonListener(this))
        qualitySwitch.setOnCheckedChangeListener(QualitySwitchListener(this))
        // Progress is set before the listener is attached, so restoring it does not fire
        // onProgressChanged, and the label shows the bare number without a percent sign.
        val savedSeekBarValue = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getInt("getQualitySeekValue", 100)
        qualitySeekBar.progress = savedSeekBarValue
        textView100.text = savedSeekBarValue.toString()
        qualitySeekBar.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        val progress1 = progress.toString() + "%"
                        textView100.text = progress1
                        quality = progress
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        showCompressLabel()
                    }

                    // Saving only when a drag ends writes one value per drag instead of one per
                    // step.
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        try {
                            PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit { putInt("getQualitySeekValue", quality) }
                        } catch (e: Exception) {
                        }
                    }
                }
        )
        spinner.setOnTouchListener(DismissTouchListener(this, 0))
        qualitySwitch.setOnTouchListener(MenuHideTouchListener(this))
        compressSize.setOnTouchListener(PanelHideTouchListener(this))
        // setText fires onTextChanged, which runs showCompressLabel and leaves the button reading
        // compress after restore.
        compressSize.setText(PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("getCompressValueCompressOne", ""))
        return root
    }

    override fun onPause() {
        val handler = Handler(Looper.getMainLooper())
        // The write uses compressSize.context instead of requireActivity(), which would throw once
        // the fragment is detached, and reads the text when the delayed block runs.
        handler.postDelayed({
            PreferenceManager.getDefaultSharedPreferences(compressSize.context).edit { putString("getCompressValueCompressOne", compressSize.text.toString())
            }
        }, 300)
        super.onPause()
    }

    fun showShareButton() {
        imageButtonShare.isEnabled = true
        imageButtonShare.isClickable = true
        imageButtonShare.visibility = View.VISIBLE
    }

    /**
     * compressValue is the JPEG quality, 0 to 100. A null pathName makes FileOutputStream throw,
     * which is caught here.
     */
    fun saveCompressedBitmap(compressValue: Int, pathName: String?) {
        try {
            val stream = FileOutputStream(pathName)
            publicBitmapSource.compress(Bitmap.CompressFormat.JPEG, compressValue, stream)
            stream.flush()
            stream.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        } catch (outOfMemoryError: OutOfMemoryError) {
            outOfMemoryError.printStackTrace()
        }
    }

    /**
     * Setting value directly requires the main thread, since MutableLiveData.setValue throws when
     * called from another thread.
     */
    fun createBooleanData(data : Boolean) : MutableLiveData<Boolean> {
        val booleanData = MutableLiveData<Boolean>()
        booleanData.value = data
        return booleanData
    }

    fun createIntData(data : Int) : MutableLiveData<Int> {
        val intData = MutableLiveData<Int>()
        intData.value = data
        return intData
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun showPreview(preview: Bitmap?, origUri : Uri?) {
        photoViewOne.isEnabled = true
        photoViewOne.isClickable = true
        photoViewOne.setImageBitmap(
                preview
        )
        // Tapping the preview opens the viewer for origUri, unlike finishCompressing, which routes
        // taps to the original viewer.
        photoViewOne.setOnClickListener(OpenPhotoViewerListener(this, origUri))
    }

    /**
     * Enables the button and binds the uri but leaves visibility alone; showShareButton makes it
     * visible.
     */
    fun setupShareButton(fileToShare: Uri) {
        imageButtonShare.isEnabled = true
        imageButtonShare.isClickable = true
        imageButtonShare.setOnClickListener(SharePhotoClickListener(this, fileToShare))
    }
}
