/*
 * Handles the compress button on the single-photo screen and picks an action from the button's
 * current text and the fragment's quality switch. A "failed" label is reset through the fragment.
 * A "done" label forwards to the photo view's click. Otherwise the photo is compressed on a new
 * thread, either by quality or toward a target size. In size mode the typed number is validated,
 * saved to default preferences, converted to bytes in the fragment's kbValue and compared with the
 * original file size from the view model before any work starts; each rejected input ends in a
 * long Snackbar.
 */
package ui.compressone.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import app.compress.CompressRunnable;
import app.compress.CompressToSizeRunnable;

import com.google.android.material.snackbar.Snackbar;
import com.caltania.photoreducer.multi.R;
import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import checks.NullChecks;

public final class CompressButtonListener implements View.OnClickListener {
    public final CompressOneFragment fragment;

    public CompressButtonListener(CompressOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The label is checked before any compression starts, so a tap on a finished or failed
        // state never begins a new run; the comparison uses the fragment's current localized
        // strings.
        TextView compressButton = this.fragment.compressButton;
        if (compressButton == null) {
            NullChecks.throwUninitialized("compressButton");
            // throw null only closes the branch for the compiler; if it were reached it would
            // raise a NullPointerException.
            throw null;
        } else if (compressButton.getText().equals(this.fragment.getString(R.string.failed))) {
            this.fragment.showCompressLabel();
        } else {
            TextView button = this.fragment.compressButton;
            if (button == null) {
                NullChecks.throwUninitialized("compressButton");
                throw null;
            } else if (button.getText().equals(this.fragment.getString(R.string.done))) {
                View photoViewOne = this.fragment.photoViewOne;
                if (photoViewOne == null) {
                    NullChecks.throwUninitialized("photoViewOne");
                    throw null;
                }
                // Forwards to whatever click listener the photo view has, so the "done" button
                // acts like a tap on that view.
                photoViewOne.performClick();
            } else {
                CompoundButton qualitySwitch = this.fragment.qualitySwitch;
                if (qualitySwitch == null) {
                    NullChecks.throwUninitialized("qualitySwitch");
                    throw null;
                } else if (qualitySwitch.isChecked()) {
                    // Quality mode needs no size input; the work runs off the main thread and
                    // onClick returns at once.
                    new Thread(new CompressRunnable(this.fragment, 1)).start();
                } else {
                    EditText compressSize = this.fragment.compressSize;
                    if (compressSize == null) {
                        NullChecks.throwUninitialized("compressSize");
                        throw null;
                    }
                    EditText messageTarget;
                    int messageRes;
                    // An empty field skips parsing and takes the "can't be empty" path at the
                    // bottom, which also raises the keyboard.
                    if (!compressSize.getText().toString().isEmpty()) {
                        double value = 0.0;
                        try {
                            EditText input = this.fragment.compressSize;
                            if (input == null) {
                                NullChecks.throwUninitialized("compressSize");
                                throw null;
                            }
                            // A parse failure is swallowed and leaves value at 0.0, so text such
                            // as "abc" reaches the "not a number" message below; the literal text
                            // "NaN" parses and is caught by the isNaN test.
                            value = Double.parseDouble(input.getText().toString());
                        } catch (Exception e) {
                        }
                        // kbValue briefly holds the raw entered number; it is overwritten with the
                        // byte count further down.
                        this.fragment.kbValue = value;
                        if (value == 0.0 || Double.isNaN(value)) {
                            messageTarget = this.fragment.compressSize;
                            if (messageTarget == null) {
                                NullChecks.throwUninitialized("compressSize");
                                throw null;
                            }
                            messageRes = R.string.notanumber;
                        } else {
                            EditText input = this.fragment.compressSize;
                            if (input == null) {
                                NullChecks.throwUninitialized("compressSize");
                                throw null;
                            }
                            String text = input.getText().toString();
                            try {
                                // Only a number that passes the zero/NaN test is saved; a failed
                                // write, including requireActivity on a detached fragment, is
                                // ignored and compression still goes ahead.
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.fragment.requireActivity()).edit();
                                editor.putString("getCompressValueCompressOne", text);
                                editor.apply();
                            } catch (Exception e) {
                            }
                            double entered = this.fragment.mbValue = this.fragment.kbValue;
                            // the entered value is in KB or MB; convert it to bytes
                            double multiplier = 1000;
                            double bytes = entered * multiplier;
                            // Example: 250 with isKb true gives 250 * 1000 = 250000 bytes; 2 with
                            // isKb false gives 2 * 1000 * 1000 = 2000000 bytes, using decimal
                            // units rather than 1024.
                            if (!this.fragment.isKb) {
                                bytes *= multiplier;
                            }
                            this.fragment.kbValue = bytes;
                            if (this.fragment.compressOneViewModel == null) {
                                NullChecks.throwUninitialized("compressOneViewModel");
                                throw null;
                            }
                            new MutableLiveData<Double>().setValue(bytes);
                            double targetSize = this.fragment.kbValue;
                            // A negative entry passes the zero test but gives a negative byte
                            // count, so it falls to the "can't be empty" message in the else
                            // branch.
                            if (targetSize > 0.0) {
                                CompressOneViewModel viewModel = this.fragment.compressOneViewModel;
                                if (viewModel == null) {
                                    NullChecks.throwUninitialized("compressOneViewModel");
                                    throw null;
                                }
                                Object originalSize = viewModel.getOriginalFileSize().getValue();
                                // originalFileSize must already hold a value; a null value throws
                                // here before any comparison.
                                NullChecks.checkNotNull(originalSize);
                                // The target must be strictly smaller: with an original of 500000
                                // bytes, 250 KB (250000) starts compression, while 500 KB (500000)
                                // gets the "not less than original" message.
                                if (targetSize < ((Number) originalSize).longValue()) {
                                    try {
                                        this.fragment.qualityEnabled = true;
                                        // Returning here skips the Snackbar at the end, which only
                                        // rejected inputs reach.
                                        new Thread(new CompressToSizeRunnable(this.fragment, 3)).start();
                                        return;
                                    } catch (Exception e) {
                                        return;
                                    } catch (OutOfMemoryError e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                                messageTarget = this.fragment.compressSize;
                                if (messageTarget == null) {
                                    NullChecks.throwUninitialized("compressSize");
                                    throw null;
                                }
                                messageRes = R.string.valuenotlessthanoriginalsize;
                            } else {
                                EditText sizeInput = this.fragment.compressSize;
                                if (sizeInput == null) {
                                    NullChecks.throwUninitialized("compressSize");
                                    throw null;
                                }
                                this.fragment.showKeyboard(sizeInput);
                                messageTarget = this.fragment.compressSize;
                                if (messageTarget == null) {
                                    NullChecks.throwUninitialized("compressSize");
                                    throw null;
                                }
                                messageRes = R.string.cantbeempty;
                            }
                        }
                    } else {
                        EditText sizeInput = this.fragment.compressSize;
                        if (sizeInput == null) {
                            NullChecks.throwUninitialized("compressSize");
                            throw null;
                        }
                        this.fragment.showKeyboard(sizeInput);
                        messageTarget = this.fragment.compressSize;
                        if (messageTarget == null) {
                            NullChecks.throwUninitialized("compressSize");
                            throw null;
                        }
                        messageRes = R.string.cantbeempty;
                    }
                    // Each branch that gets here has set both messageTarget and messageRes; the
                    // message is anchored to the size field.
                    Snackbar.make(messageTarget, messageRes, Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }
}
