/*
 * Hosts the app's screens under one NavController and keeps the state that the screens, their
 * adapters and their worker tasks read and write directly through public fields. Picked photos
 * arrive through onPhotosPicked and go either to compress one (compressOneImage) or to the
 * compress-many grid, depending on a stored preference. A compress-many run ends through a
 * "compress_finished" broadcast or a work observer. Its result is shown at once only if the
 * activity is resumed and the compress-many screen has a view; otherwise manyResultOwed is set and
 * the result is shown when that screen next resumes. Compressed photo uris are kept in a Room
 * database that is opened and closed around each operation.
 */
package com.caltania.photoreducer.multi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.room.Room;

import com.applovin.exoplayer2.b.g0_2;
import com.applovin.exoplayer2.b.h0_2;
import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;
import com.caltania.photoreducer.multi.ui.compressedPhotos.CompressedPhotosFragment;
import com.caltania.photoreducer.multi.ui.telroTro.TelroTroFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import app.compress.ui.ActivityUtils;
import app.compress.ui.DestinationChangedListener;
import app.compress.ui.FunctionWrapper;
import app.compress.ui.ImageLoadTask;
import app.compress.ui.PickPhotoClickListener;
import app.receiver.ReceiverCompat;
import app.result.RequestMultiplePermissions;
import app.result.StartActivityForResult;
import app.telrotro.TelroTroViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import photogrid.PhotoGridAdapter;
import premium.AdsManager;
import telrotro.CompressStartedObserver;
import ui.compressone.listeners.CompressOneViewModel;

/**
 * The app's single activity: toolbar, the three screens (compress one, compress many, compressed
 * photos) under a NavController, the FAB that picks photos, and the state that the screens and
 * their tasks share.
 */
public class MainActivity extends AppCompatActivity {
    /** The splash screen's keep-on-screen condition: never keeps it, so the splash goes at once. */
    public static final class AlwaysFalseSupplier implements Function0<Boolean> {
        @Override
        public Boolean invoke() {
            return Boolean.FALSE;
        }
    }

    public FloatingActionButton fab;
    public CompressOneViewModel compressOneViewModel;
    public TelroTroViewModel telroTroViewModel;
    /**
     * Set by the fragment lifecycle callback each time a compress-one view is created, so it can
     * point to a fragment whose view is gone; CompressOneUiRunnable kind 5 reads it and skips when
     * it is null.
     */
    public CompressOneFragment compressOneFragment;
    public NavController navController;
    public ActivityResultLauncher<Intent> startForResultPickImage;
    public BroadcastReceiver finishedReceiver;

    // Compress one: the picked photo and what ImageLoadTask reads from it.
    public Uri selectedUri;
    public Uri cameraUri;
    public Uri tempCropUri;
    public String photoName;
    public long originalSize;
    public long fileSize;
    public Bitmap resultBitmap;
    public Bitmap previewBitmap;
    public int thumbWidth;
    public int thumbHeight;

    // Screens and the options menu.
    public String currentFragment;
    public String compressedPhotosTitle;
    public boolean isOnHomeScreen;
    public boolean isSelectionMode;
    public boolean isCompressing;
    public boolean isTelroTroMode;
    /**
     * Shared with the adapters, which read it on every bind; the delete action replaces it with a
     * new list rather than clearing it.
     */
    public ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * True only between onResume and onPause; decides whether a compress-many result can be shown
     * now or must be owed.
     */
    private boolean uiActive;
    /**
     * Tracks registration so the receiver is never registered twice and never unregistered when it
     * is not registered, which would make unregisterReceiver throw.
     */
    private boolean finishedReceiverRegistered;
    /** A compress-many result that arrived while its screen could not show it. */
    private boolean manyResultOwed;

    public FloatingActionButton getFab() {
        return fab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashScreen.installSplashScreen(this).setKeepOnScreenCondition(new FunctionWrapper(new AlwaysFalseSupplier()));
        super.onCreate(savedInstanceState);
        AdsManager.initialize(getApplication());
        // Recursive registration is needed because the screens are children of the
        // NavHostFragment, not direct fragments of this activity.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof CompressOneFragment) {
                    compressOneFragment = (CompressOneFragment) f;
                }
            }

            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                // An owed result is shown as soon as the compress-many screen is back in front; if
                // it still cannot be shown, showManyResult keeps it owed.
                if (f instanceof TelroTroFragment && manyResultOwed) {
                    showManyResult();
                }
            }
        }, true);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        compressOneViewModel = new ViewModelProvider(this).get(CompressOneViewModel.class);
        telroTroViewModel = new ViewModelProvider(this).get(TelroTroViewModel.class);
        compressedPhotosTitle = getString(R.string.menu_compressed_photos);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new PickPhotoClickListener(this));

        // Launchers must be registered here, before the activity is started, or registration
        // fails.
        startForResultPickImage = registerForActivityResult(new StartActivityForResult(), this::onPhotosPicked);
        // The permission results are ignored; the request is made once and the app carries on
        // either way.
        ActivityResultLauncher<String[]> permissions = registerForActivityResult(new RequestMultiplePermissions(), result -> { });

        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHost.getNavController();
        // These three destinations are top level, so the toolbar shows no Up arrow on any of them.
        NavigationUI.setupActionBarWithNavController(this, navController, new AppBarConfiguration.Builder(
                R.id.nav_compress_one, R.id.nav_compress_many, R.id.nav_compressed_photos).build());
        navController.addOnDestinationChangedListener(new DestinationChangedListener(this));

        finishedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new g0_2(MainActivity.this, 3, intent).run();
            }
        };
        // Registered here and again in onStart; the flag makes the second call a no-op unless the
        // receiver was unregistered in between.
        registerFinishedReceiver();

        // Saving to the shared pictures folder needs the storage permission up to Android 9,
        // the compress-many progress notification needs its permission from Android 13.
        ArrayList<String> needed = new ArrayList<>();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            needed.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            needed.add("android.permission.POST_NOTIFICATIONS");
        }
        // Only on a fresh start, so a recreation such as a rotation does not ask again.
        if (savedInstanceState == null && !needed.isEmpty()) {
            permissions.launch(needed.toArray(new String[0]));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerFinishedReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiActive = true;
    }

    @Override
    protected void onPause() {
        uiActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (finishedReceiverRegistered) {
            unregisterReceiver(finishedReceiver);
        }
        super.onDestroy();
    }

    private void registerFinishedReceiver() {
        if (!finishedReceiverRegistered) {
            ReceiverCompat.registerReceiver(this, finishedReceiver, new IntentFilter("compress_finished"));
            finishedReceiverRegistered = true;
        }
    }

    /** g0_2 case 3 unregisters the receiver after a run; onStart registers it again. */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Whichever code unregisters the receiver, the flag stays in step, so onStart and
        // onDestroy act on the true state.
        if (receiver == finishedReceiver) {
            finishedReceiverRegistered = false;
        }
        super.unregisterReceiver(receiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    // ---- Options menu: the three screens, and deleting the selected compressed photos ----

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The screen items appear only on the home screen outside selection mode, and are disabled
        // during a compression; delete appears exactly when something is selected.
        boolean screens = isOnHomeScreen && !isSelectionMode;
        for (int id : new int[]{R.id.action_compress_one, R.id.action_compress_many, R.id.action_compressed_photos}) {
            menu.findItem(id).setVisible(screens).setEnabled(!isCompressing);
        }
        menu.findItem(R.id.action_delete).setVisible(isSelectionMode);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_compress_one) {
            showScreen(R.id.nav_compress_one);
        } else if (id == R.id.action_compress_many) {
            showScreen(R.id.nav_compress_many);
        } else if (id == R.id.action_compressed_photos) {
            showScreen(R.id.nav_compressed_photos);
        } else if (id == R.id.action_delete) {
            // Each selected photo gets its own thread. The selection is dropped right after the
            // threads start, without waiting for them, and is dropped even when the
            // compressed-photos screen is not the one shown.
            Fragment shown = shownFragment();
            if (shown instanceof CompressedPhotosFragment) {
                for (String photo : selectedPhotos) {
                    new Thread(new h0_2(shown, photo, 1)).start();
                }
            }
            selectedPhotos = new ArrayList<>();
            isSelectionMode = false;
            invalidateOptionsMenu();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Shows a screen on top of compress one, so that Back returns to compress one. */
    private void showScreen(int destinationId) {
        // Navigating to the screen already shown would stack a duplicate copy.
        NavDestination current = navController.getCurrentDestination();
        if (current != null && current.getId() == destinationId) {
            return;
        }
        if (destinationId == R.id.nav_compress_one) {
            // Compress one is always at the bottom of the stack, so going there pops back to it;
            // other screens replace whatever sits above it, so the stack never holds more than
            // compress one plus one screen.
            navController.popBackStack(R.id.nav_compress_one, false);
        } else {
            navController.navigate(destinationId, null, new NavOptions.Builder().setPopUpTo(R.id.nav_compress_one, false).build());
        }
    }

    private Fragment shownFragment() {
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The NavHostFragment's primary navigation fragment is the screen currently shown; null
        // when the host is missing.
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    // ---- Picking photos (the FAB's PickPhotoClickListener launches the picker) ----

    /** One photo (getPreviousMode 0) goes to compress one; several go to compress many. */
    private void onPhotosPicked(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        // With the preference unset, picking defaults to a single photo for compress one; a pick
        // without a data uri is ignored.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("getPreviousMode", 0) == 0) {
            if (data.getData() != null) {
                compressOneImage(data.getData());
            }
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // A multi-select pick returns its uris in ClipData; a picker that returns just one may
        // only fill getData.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The largest value photoSize gives among the picked photos, stored for the compress-many
        // screen; an empty pick leaves it 0.
        long highest = 0;
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            highest = Math.max(highest, CompressedPhotosFragment.photoSize(this, uri));
            paths.add(uri.toString());
        }
        telroTroViewModel.mSelectedArrayUri = liveUriList(uris);
        telroTroViewModel.highestFileSizeValue = liveLong(highest);
        Fragment shown = shownFragment();
        // The view models are updated in any case, but the grid is rebuilt only when the
        // compress-many screen is shown and has a view.
        if (shown instanceof TelroTroFragment && shown.getView() != null) {
            TelroTroFragment fragment = (TelroTroFragment) shown;
            // Two columns in portrait, three in any other orientation.
            int columns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3;
            fragment.recyclerView.setAdapter(new PhotoGridAdapter(this, this, paths, false));
            fragment.recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.showImageViewLayout();
            fragment.showSelectedCount(uris.size());
        }
    }

    /** Loads a photo for compress one on a worker thread (ImageLoadTask, then UpdateUiTask). */
    public void compressOneImage(Uri uri) {
        selectedUri = uri;
        Ref.IntRef smallestViewDimension = new Ref.IntRef();
        // With no preview size recorded yet, 0 is passed on.
        Integer previewSize = compressOneViewModel.previewSize != null ? compressOneViewModel.previewSize.getValue() : null;
        smallestViewDimension.element = previewSize != null ? previewSize : 0;
        new Thread(new ImageLoadTask(this, uri, new Ref.ObjectRef<>(), new Ref.ObjectRef<>(), new Ref.ObjectRef<>(),
                new Ref.IntRef(), smallestViewDimension)).start();
    }

    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap; for 90 or 270 degrees its width and height swap. Filtering smooths
        // the result for angles that are not right angles.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // ---- The compressed photos database ("uris-db"); called off the main thread ----

    private RoomDb.AppDatabase openDatabase() {
        // Every call builds a fresh database instance, and each caller closes it after its single
        // operation.
        return Room.databaseBuilder(getApplicationContext(), RoomDb.AppDatabase.class, "uris-db").build();
    }

    public void insertUri(String uri) {
        RoomDb.AppDatabase database = openDatabase();
        database.photoDao().insert(new RoomDb.PhotoEntity(0, uri));
        database.close();
    }

    /** Removes the photo's row and its MediaStore item, then shows the compressed photos again. */
    public void deleteUri(String uri) {
        RoomDb.AppDatabase database = openDatabase();
        database.photoDao().deleteByUri(uri);
        database.close();
        // The database row is already removed, so a failing MediaStore delete is only logged.
        try {
            getContentResolver().delete(Uri.parse(uri), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is reloaded on the UI thread, and only if the compressed-photos screen is still
        // the one shown.
        runOnUiThread(() -> {
            Fragment shown = shownFragment();
            if (shown instanceof CompressedPhotosFragment && shown.getView() != null) {
                ((CompressedPhotosFragment) shown).loadPhotos();
            }
        });
    }

    // ---- LiveData holding a value, for the view models ----

    public LiveData<Boolean> liveBoolean(boolean value) {
        // Each helper wraps a value in a new MutableLiveData, so observers of an earlier object
        // see no change.
        return new MutableLiveData<>(value);
    }

    public LiveData<Integer> liveInt(int value) {
        return new MutableLiveData<>(value);
    }

    public LiveData<Long> liveLong(long value) {
        return new MutableLiveData<>(value);
    }

    public LiveData<ArrayList<Uri>> liveUriList(ArrayList<Uri> value) {
        return new MutableLiveData<>(value);
    }

    // ---- End of a compress-many run: the broadcast (g0_2 case 3) or the work observer ----

    public void onManyCompressDone() {
        // The success and failure paths share one display path; the result itself comes from the
        // view model.
        showManyResult();
    }

    public void onManyCompressFailed() {
        showManyResult();
    }

    /** The run ended while its screen was gone: the result is shown when it is back. */
    public void onTelroTroDone() {
        // Only marks the result owed; it is shown by the lifecycle callback when the compress-many
        // screen resumes.
        manyResultOwed = true;
    }

    public void onTelroTroFailed() {
        manyResultOwed = true;
    }

    public boolean isUiActive() {
        return uiActive;
    }

    /** True until the end of the current run has been handled (TelroTroFragment clears it per run). */
    public boolean isCompletionPending() {
        // The flag defaults to false, so a run counts as pending until completeCompression writes
        // true.
        return !PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("getTelroTroNotified", false);
    }

    public void completeCompression() {
        // apply writes the flag asynchronously, but later reads of the same preferences already
        // see true.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("getTelroTroNotified", true).apply();
        if (uiActive) {
            ActivityUtils.handleCompressDone(this);
        } else {
            manyResultOwed = true;
        }
    }

    /** Shows the view model's compress-many result on its screen as it is restored, or keeps it for when the screen is shown. */
    private void showManyResult() {
        Fragment shown = shownFragment();
        // Any of these means the result cannot be drawn now, so it stays owed instead of being
        // lost.
        if (!uiActive || !(shown instanceof TelroTroFragment) || shown.getView() == null) {
            manyResultOwed = true;
            return;
        }
        manyResultOwed = false;
        // The screen's own observer is invoked directly with true so the result is drawn exactly
        // as when that screen sees the event itself.
        new CompressStartedObserver((TelroTroFragment) shown).onChanged(true);
    }
}
