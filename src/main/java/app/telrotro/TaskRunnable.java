/*
 * Packages a target object and a numeric kind as a Runnable, and run dispatches on kind; any kind
 * other than 0 falls through the switch and does nothing.
 */
package app.telrotro;

import android.content.Context;

import androidx.room.Room;

import com.caltania.photoreducer.multi.RoomDb;
import com.caltania.photoreducer.multi.ui.telroTro.TelroTroWorker;

import runtime.NullChecks;

// Runs a small task on target, chosen by kind: 0 records the photo a TelroTroWorker just saved.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TelroTroWorker telroTroWorker = (TelroTroWorker) target;
                NullChecks.checkParameter(telroTroWorker, "this$0");
                // The saved photo is stored as text, built with String.valueOf from the worker's
                // lastPhoto field.
                String photoUri = String.valueOf(telroTroWorker.lastPhoto);
                Context context = telroTroWorker.getApplicationContext();
                NullChecks.checkExpression(context, "it.applicationContext");
                // A new Room database is built for each run and closed once the insert is done, so
                // no handle stays open between runs. No allowMainThreadQueries option is set, so
                // Room's rule applies and run must be called off the main thread.
                RoomDb.AppDatabase appDatabase = Room.databaseBuilder(context, RoomDb.AppDatabase.class, telroTroWorker.getDatabaseName()).build();
                RoomDb.PhotoEntity photoEntity = new RoomDb.PhotoEntity(0, photoUri);
                appDatabase.photoDao().insert(photoEntity);
                appDatabase.close();
                return;
        }
    }
}
