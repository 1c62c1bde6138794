/*
 * Drives a screen for compressing many selected photos at once, either by a JPEG-style quality
 * percentage or toward an entered target size in KB or MB. The fragment reads its controls,
 * restores their last values from default shared preferences, and saves changes back as the user
 * edits them. When compression starts, the current settings are copied into fresh LiveData objects
 * on the activity-scoped TelroTroViewModel and handed to TelroTroWorker as WorkManager input data.
 * Progress and results come back through observers that call this fragment's show, hide and enable
 * methods, so those methods are the fragment's public surface for the listener and observer
 * classes.
 */
package com.caltania.photoreducer.multi.ui.telroTro

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.telrotro.TelroTroObserver
import app.telrotro.TelroTroViewModel
import telrotro.CompressStartedObserver
import telrotro.CompressClickListener
import telrotro.EnterKeyListener
import telrotro.QualitySwitchListener
import telrotro.RestoreQualityRunnable
import com.caltania.photoreducer.multi.MainActivity
import com.caltania.photoreducer.multi.R
import photogrid.PhotoGridAdapter
import java.util.ArrayList

class TelroTroFragment : Fragment() {
    /**
     * Tracks the seek bar only through its change listener and is what gets saved on release; it
     * keeps 80 until the user moves the bar, even though the bar itself is restored from
     * preferences.
     */
    var qualityValue = 80

    lateinit var root: View
    lateinit var photoList: ArrayList<String>
    lateinit var mainActivity: MainActivity
    lateinit var telroTroViewModel: TelroTroViewModel
    lateinit var qualitySwitch: SwitchCompat
    lateinit var progressBar: ProgressBar
    lateinit var compressButton: Button
    lateinit var qualitySeekBar: SeekBar
    lateinit var textView100: TextView
    lateinit var compressSize: EditText
    lateinit var spinner: Spinner
    lateinit var compressFinishedStatus: TextView
    lateinit var reduceTo: TextView
    lateinit var compressCount: TextView
    /**
     * True when spinner position 0 is chosen, since mbkb puts the KB string first and the MB
     * string second.
     */
    var kbSelected = false
    /**
     * Read by startCompress as a byte count and cut to a Long, so 1536.7 is sent as 1536.
     */
    var enteredFileSize = 0.0

    /**
     * Index order must match spinner positions and the 0 or 1 stored under getMbOrKbTelroTro.
     */
    lateinit var mbkb: Array<String>
    lateinit var llQualitySeekbar: LinearLayout
    lateinit var imageViewLayoutLinearVertical: LinearLayout

    lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Casting fails if the fragment is hosted by any activity other than MainActivity; the fab
        // and photo-mode fields used later depend on this type.
        mainActivity = activity as MainActivity

        // Scoped to the activity, so the view model and its LiveData outlive this view and are
        // shared with anything else using the same activity.
        telroTroViewModel = ViewModelProvider(requireActivity()).get(TelroTroViewModel::class.java)

        root = inflater.inflate(R.layout.fragment_compress_many, container, false)

        qualitySwitch = root.findViewById(R.id.quality_switch)
        progressBar = root.findViewById(R.id.progressBar)
        compressButton = root.findViewById(R.id.compressButton)
        qualitySeekBar = root.findViewById(R.id.qualitySeekBar)
        textView100 = root.findViewById(R.id.textView100)
        compressSize = root.findViewById(R.id.compressSize)
        spinner = root.findViewById(R.id.spinner)
        reduceTo = root.findViewById(R.id.reduceTo)
        compressCount = root.findViewById(R.id.compressCount)
        llQualitySeekbar = root.findViewById(R.id.llQualitySeekbar)
        imageViewLayoutLinearVertical = root.findViewById(R.id.imageView_layout_linear_vertical)
        recyclerView  = root.findViewById(R.id.recycler_view)
        compressFinishedStatus = root.findViewById(R.id.compressFinishedStatus)

        compressSize.setOnKeyListener(EnterKeyListener(this@TelroTroFragment))


        // Re-attaches to a run already in progress after the view is recreated, as long as the
        // view model still holds its LiveData.
        observeCompressStarted()

        val handler = Handler(Looper.getMainLooper())

            // Runs 350 ms after onCreateView returns, with the stored quality-mode flag, which is
            // true when never saved.
            handler.postDelayed(RestoreQualityRunnable(this@TelroTroFragment, PreferenceManager.getDefaultSharedPreferences(requireActivity())
                .getBoolean("getQualityYesOrNoMany", true)), 350)


        mbkb = arrayOf(resources.getString(R.string.kb), resources.getString(
            R.string.mb))

        val adapter = context?.let {
            ArrayAdapter(it,
                android.R.layout.simple_spinner_item, mbkb)
        }
        adapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>,
                                        view: View?, position: Int, id: Long) {

                // Each choice is persisted at once, so the unit survives leaving the screen; a
                // write failure is ignored and only loses the saved value.
                when (position) {

                    0 -> {

                        kbSelected = true

                        try {
                            val sharedPreferencesEditor: SharedPreferences.Editor =
                                PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit()
                            sharedPreferencesEditor.putInt("getMbOrKbTelroTro", 0)
                            sharedPreferencesEditor.apply()
                        } catch (ignored: Exception) {
                        }

                    }

                    1 -> {

                        kbSelected = false

                        try {
                            val sharedPreferencesEditor: SharedPreferences.Editor =
                                PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit()
                            sharedPreferencesEditor.putInt("getMbOrKbTelroTro", 1)
                            sharedPreferencesEditor.apply()
                        } catch (ignored: Exception) {
                        }

                    }

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        // The listener is attached before the saved unit is restored, so kbSelected follows the
        // restored choice; a missing value reads as 0 and selects KB.
        if (PreferenceManager.getDefaultSharedPreferences(requireActivity()).getInt("getMbOrKbTelroTro", 0) == 0){
            spinner.setSelection(0)
        }
        else if (PreferenceManager.getDefaultSharedPreferences(requireActivity()).getInt("getMbOrKbTelroTro", 0) == 1){
            spinner.setSelection(1)
        }

        qualitySwitch.setOnCheckedChangeListener(QualitySwitchListener(this))

        val qualitySeekBarValueGet: Int = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getInt(
            "getQualitySeekValue", 100)

        // Set before the change listener exists, so restoring the value does not rewrite
        // qualityValue or add the percent sign to the label.
        qualitySeekBar.progress = qualitySeekBarValueGet
        textView100.text = qualitySeekBarValueGet.toString()

        qualitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                val str = "$progress%"
                textView100.text = str

                qualityValue = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) { // not needed
            }

            // Saved only when the drag ends, not on every progress step, so preferences get one
            // write per adjustment.
            override fun onStopTrackingTouch(seekBar: SeekBar) {

                val quality: Int = qualityValue

                try {
                    val sharedPreferencesEditor: SharedPreferences.Editor =
                        PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit()
                    sharedPreferencesEditor.putInt("getQualitySeekValue", quality)
                    sharedPreferencesEditor.apply()
                } catch (ignored: Exception) {
                }

            }
        })

        // The 0 is passed through unchanged to CompressClickListener.
        compressButton.setOnClickListener(CompressClickListener(this, 0))

        // An empty string is shown when no size was ever saved.
        compressSize.setText(PreferenceManager.getDefaultSharedPreferences(requireActivity())
            .getString("getCompressValueTelroTro", ""))

        return root
    }

    /**
     * Both view-model fields must already exist; before the first run they may be null and nothing
     * is observed. The observer is bound to the view lifecycle, so it is dropped when the view is
     * destroyed.
     */
    fun observeCompressStarted() {

        if (telroTroViewModel.showProgress != null) {
            if (telroTroViewModel.compressStarted != null) {
                telroTroViewModel.compressStarted!!.observe(
                    viewLifecycleOwner, CompressStartedObserver(
                        this@TelroTroFragment
                    )
                )
            }
        }
    }

    /**
     * Takes a snapshot of the controls into new LiveData instances; replacing them cuts off
     * observers of the old instances, which is why enqueueCompressWork observes compressStarted
     * again.
     */
    fun startCompress() {

        disableUiBeforeCompress()

        telroTroViewModel.compressByQualityYesOrNo = createBooleanLiveData(qualitySwitch.isChecked)
        telroTroViewModel.compressToQualityValue = createIntLiveData(qualitySeekBar.progress)
        telroTroViewModel.compressStarted = createBooleanLiveData(true)
        telroTroViewModel.showProgress = createBooleanLiveData(false)
        telroTroViewModel.enteredCompressFileSizeInBytes = createLongLiveData(enteredFileSize.toLong())

        enqueueCompressWork()

    }


    /**
     * Mirrors enableUiAfterCompress; any control added to one list must be added to the other or
     * it stays locked or stays usable during a run.
     */
    fun disableUiBeforeCompress() {

        mainActivity.fab.hide()

        compressButton.text = getString(R.string.wait)
        compressButton.isEnabled = false
        qualitySwitch.isEnabled = false
        compressSize.isEnabled = false
        spinner.isEnabled = false
        qualitySeekBar.isEnabled = false

        setProgressBarVisible(true)

        compressFinishedStatus.visibility = View.GONE
    }

    /**
     * With a count of 1 this builds "1 " plus the singular string; any other count, including 0,
     * uses the plural string.
     */
    fun showSelectedCount(selectionCount: Int) {

        val selectedWord: String = if (selectionCount == 1) {
            getString(R.string.photo_selected)
        } else {
            getString(R.string.photos_selected)
        }

        compressCount.visibility = View.VISIBLE
        val selectedCountText = "%s%s%s".format(selectionCount, " ", selectedWord)
        compressCount.text = selectedCountText
    }


    fun enableUiAfterCompress() {

        println("i was called enableUiAfterTelroTro")

        compressButton.text = getString(R.string.compress)
        compressButton.isEnabled = true
        qualitySwitch.isEnabled = true
        compressSize.isEnabled = true
        spinner.isEnabled = true
        qualitySeekBar.isEnabled = true

        setProgressBarVisible(false)

        mainActivity.fab.show()

    }

    fun hideImageViewLayout() {
        imageViewLayoutLinearVertical.visibility = View.GONE
    }

    fun hideRecyclerView() {
        recyclerView.visibility = View.GONE
    }

    fun showCompressFailed() {
        compressFinishedStatus.visibility = View.VISIBLE
        compressFinishedStatus.text = getString(R.string.compress_failed_status_textview)
    }

    /**
     * With 3 compressed out of 5 selected the text is the done string, then "3", a space, the of
     * string, a space and "5"; zero compressed shows the failure text instead.
     */
    fun showCompressResult() {
        compressFinishedStatus.visibility = View.VISIBLE

        val compressFinishedText = if (telroTroViewModel.mCompressedArraySize.value!! > 0) {
            "%s%s %s %s".format(getString(R.string.compress_many_done_textview), telroTroViewModel.mCompressedArraySize.value, getString(R.string.of), telroTroViewModel.selectedArraySize.value)
        }
        else
        {
            getString(R.string.compress_failed_status_textview)
        }

        compressFinishedStatus.text = compressFinishedText
    }

    /**
     * The failing case is mainly requireActivity throwing when the fragment is no longer attached;
     * the flag then simply is not written.
     */
    fun saveResultDisplayedFlag(isDisplayed: Boolean) {
        try {
            val sharedPreferencesEditor: SharedPreferences.Editor =
                PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit()
            sharedPreferencesEditor.putBoolean("getTelroTroResultDisplayedForWorker", isDisplayed)
            sharedPreferencesEditor.apply()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Rebuilds photoList from scratch on each call from the URIs of compressed outputs, keeping
     * only those whose size can be read as non-zero.
     */
    fun loadPhotoList() {

        var photoSize: Long

        photoList = ArrayList()

        // Two grid columns in portrait, three in any other orientation.
        val gridLayoutManager = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            GridLayoutManager(context, 2)
        } else {
            GridLayoutManager(context, 3)
        }

        for (item in telroTroViewModel.mCompressedArrayUri.value!!) {

            val returnCursor: Cursor? = context?.contentResolver
                ?.query(item, null, null, null, null)

            val sizeIndex: Int = returnCursor!!
                .getColumnIndex(OpenableColumns.SIZE)
            // An empty cursor counts as size 0, which sends the URI to the stream fallback below.
            photoSize = if (returnCursor.moveToFirst()) {
                returnCursor.getLong(sizeIndex)
            } else {
                0
            }
            returnCursor.close()

            // fall back to the stream length when the provider reports no size
            if (photoSize == 0L) {
                try {
                    val inputStream =
                        context?.contentResolver?.openInputStream(item)
                    photoSize = inputStream!!.available().toLong()
                    inputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A URI whose size is still 0 after both checks is left out of the grid.
            if (photoSize != 0L) {
                val path: String = item.toString()
                photoList.add(path)
            }
        }

        val adapter = context?.let {
            PhotoGridAdapter(mainActivity, it, photoList,
                false)
        }

        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.visibility = View.VISIBLE
        // Switches the activity into this screen's mode and clears its selection, so photos picked
        // before are not carried into the result grid.
        mainActivity.isTelroTroMode = true
        mainActivity.selectedPhotos = ArrayList()


    }

    fun showImageViewLayout() {
        imageViewLayoutLinearVertical.visibility = View.VISIBLE
    }

    fun showCompressFinishedStatus() {
        compressFinishedStatus.visibility = View.VISIBLE
    }

    /**
     * The 350 ms delay lets the field be laid out and focusable before the keyboard is requested;
     * if no input method service is found nothing happens.
     */
    fun showKeyboard(view: EditText) {

        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed({
            view.requestFocus()
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, 350)
    }

    fun setProgressBarVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Resets the result-displayed and notified preference flags to false before enqueueing, so the
     * new run's outcome is treated as not yet shown.
     */
    fun enqueueCompressWork() {

        telroTroViewModel.loading = createBooleanLiveData(true)
        observeCompressStarted()
        saveResultDisplayedFlag(false)

        try {
            val sharedPreferencesEditor: SharedPreferences.Editor =
                PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit()
            sharedPreferencesEditor.putBoolean("getTelroTroNotified", false)
            sharedPreferencesEditor.apply()
        } catch (ignored: Exception) {
        }

        // URIs are sent as strings because WorkManager Data only carries primitive values, strings
        // and their arrays, not Uri objects.
        val selectedArray = telroTroViewModel.mSelectedArrayUri.value!!.map {
            it.toString()
        }.toTypedArray()

        for(i in selectedArray) {
            println(i)
        }

        val dataParameters = Data.Builder()

        // These keys are how TelroTroWorker receives its settings, so a rename here must be
        // made in both places.
        val myData = mapOf(
            "compressByQualityYesOrNo" to telroTroViewModel.compressByQualityYesOrNo.value,
            "toBeCompressedArrayList" to selectedArray,
            "toBeCompressedArrayListSize" to telroTroViewModel.mSelectedArrayUri.value!!.size,
            "compressQualityValue" to telroTroViewModel.compressToQualityValue.value,
            "enteredFileSize" to telroTroViewModel.enteredCompressFileSizeInBytes.value,
            "highestFileSizeValue" to telroTroViewModel.highestFileSizeValue.value

        )

        // putAll accepts only types that Data supports; highestFileSizeValue is read from the view
        // model as it stands, since this method does not set it.
        dataParameters.putAll(myData)

        val sendWorkRequest = OneTimeWorkRequest.Builder(TelroTroWorker::class.java)
        sendWorkRequest.setInputData(dataParameters.build())
        val requestId = sendWorkRequest.build()
        // The request is enqueued and then its status is observed by ID; the observer is bound to
        // the activity, not the view, so status updates keep arriving while the activity lives
        // even if this view is gone.
        context?.let { WorkManager.getInstance(it).enqueue(requestId) }

        val workManager: WorkManager = WorkManager.getInstance(requireContext())
        workManager.getWorkInfoByIdLiveData(requestId.id).observe(requireActivity(),
            TelroTroObserver(this)
        )
    }

    /**
     * Builds new LiveData that already holds a value, so code reading .value right after gets the
     * value at once, without waiting for a main-thread post.
     */
    fun createBooleanLiveData(flag: Boolean): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        liveData.value = flag
        return liveData
    }

    fun createIntLiveData(value: Int): MutableLiveData<Int> {
        val liveData = MutableLiveData<Int>()
        liveData.value = value
        return liveData
    }

    fun createLongLiveData(value: Long): MutableLiveData<Long> {
        val liveData = MutableLiveData<Long>()
        liveData.value = value
        return liveData
    }
}
