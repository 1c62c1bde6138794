package app.telrotro;

import android.content.Context;
import android.os.Handler;

import androidx.room.Room;

import com.caltania.photoreducer.multi.RoomDb;
import com.caltania.photoreducer.multi.ui.telroTro.TelroTroWorker;

import deferred.DeferredAction;
import functions.Action;
import handlers.HandlerHolder;
import runtime.NullChecks;

// Runs one of several small tasks on target, chosen by kind.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind selects both the task and the type target is cast to; a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                TelroTroWorker telroTroWorker = (TelroTroWorker) target;
                NullChecks.checkParameter(telroTroWorker, "this$0");
                // A null lastPhoto is stored as the text "null".
                String valueOf = String.valueOf(telroTroWorker.lastPhoto);
                Context context = telroTroWorker.getApplicationContext();
                NullChecks.checkExpression(context, "it.applicationContext");
                // A new database handle is built for each run and closed after the insert.
                RoomDb.AppDatabase appDatabase = Room.databaseBuilder(context, RoomDb.AppDatabase.class, telroTroWorker.getDatabaseName()).build();
                RoomDb.PhotoEntity photoEntity = new RoomDb.PhotoEntity(0, valueOf);
                appDatabase.photoDao().insert(photoEntity);
                appDatabase.close();
                return;
            case 1:
                DeferredAction deferredAction = (DeferredAction) target;
                NullChecks.checkParameter(deferredAction, "this$0");
                if (deferredAction.pending) {
                    deferredAction.apply(deferredAction.value, true);
                }
                // pending is cleared after this check whether or not apply ran.
                deferredAction.pending = false;
                return;
            case 2:
                Action action = (Action) target;
                Handler handler = HandlerHolder.handler;
                NullChecks.checkParameter(action, "$tmp0");
                action.invoke();
                return;
            // Every kind other than 0, 1 and 2 comes here, and target must match this cast.
            default:
                com.yandex.mobile.ads.banner.d_2.e((com.yandex.mobile.ads.banner.d_2) target);
                return;
        }
    }
}
