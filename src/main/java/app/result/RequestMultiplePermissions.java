/*
 * Contract for requesting several permissions at once. createIntent puts the permission names on a
 * REQUEST_PERMISSIONS intent. getSynchronousResult answers without launching when the array is
 * empty or every permission is already granted. parseResult turns the returned name and grant
 * arrays into a map from each name to whether it was granted.
 */
package app.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    @Override
    public final Intent createIntent(ComponentActivity context, Object obj) {
        // Input that is not a String[] throws ClassCastException; a null array fails the check
        // that follows.
        String[] input = (String[]) obj;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // The permissions extra key is the same one parseResult reads back from the returned
        // intent.
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
        return putExtra;
    }

    @Override
    public final ActivityResultContract.SynchronousResult getSynchronousResult(ComponentActivity context, Object obj) {
        String[] input = (String[]) obj;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // With no permissions there is nothing to ask for, so an empty map is returned and no
        // intent is launched.
        if (input.length == 0) {
            return new ActivityResultContract.SynchronousResult(MapsKt.emptyMap());
        }
        boolean allGranted = true;
        for (String str : input) {
            // 0 is PackageManager.PERMISSION_GRANTED; the first permission not granted stops the
            // scan.
            if (!(ContextCompat.checkSelfPermission(context, str) == 0)) {
                allGranted = false;
                break;
            }
        }
        if (!allGranted) {
            // Returning null means there is no synchronous answer, so the request intent is
            // launched.
            return null;
        }
        // Whatever mapCapacity returns, the capacity is raised to at least 16, so two permissions still
        // get a 16-slot map.
        int capacity = MapsKt.mapCapacity(input.length);
        if (capacity < 16) {
            capacity = 16;
        }
        // LinkedHashMap keeps the request order, so ["A","B"] gives {A=true, B=true} in that
        // order.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (String str2 : input) {
            linkedHashMap.put(str2, Boolean.TRUE);
        }
        return new ActivityResultContract.SynchronousResult(linkedHashMap);
    }

    @Override
    public final Object parseResult(Intent intent, int i) {
        Map emptyResult = MapsKt.emptyMap();
        // -1 is Activity.RESULT_OK; any other code, such as a cancelled request, yields an empty
        // map.
        if (i != -1) {
            return emptyResult;
        }
        if (intent == null) {
            return emptyResult;
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra != null && stringArrayExtra != null) {
            ArrayList arrayList = new ArrayList(intArrayExtra.length);
            for (int grantResult : intArrayExtra) {
                arrayList.add(grantResult == 0);
            }
            // zip pairs names and results by position and stops at the shorter list; names [A,B,C]
            // with results [0,-1] give {A=true, B=false}.
            return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(stringArrayExtra), arrayList));
        }
        return emptyResult;
    }
}
