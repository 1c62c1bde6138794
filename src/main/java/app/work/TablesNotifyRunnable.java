package app.work;

import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind selects the action: 0 runs notifyObservers, 1 runs addToCollection, 2 and 3 call fixed
 * handlers, and any other value takes the default. first and second must match the types that kind
 * expects.
 */
public final class TablesNotifyRunnable implements Runnable {
    public final Object first;
    public final Object second;
    // selects which action run() performs on first and second
    public final int kind;

    public TablesNotifyRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    private void notifyObservers() {
        String[] other = (String[]) this.second;
        m1.k_2 other2 = (m1.k_2) this.first;
        Intrinsics.checkNotNullParameter(other2, "this$0");
        Intrinsics.checkNotNullParameter(other, "$tables");
        m1.i_2 tracker = other2.b;
        // Observers receive a copy, so later writes to the caller's array do not reach them.
        String[] copyOf = Arrays.copyOf(other, other.length);
        tracker.getClass();
        Intrinsics.checkNotNullParameter(copyOf, "tables");
        // The loop runs while holding tracker.k's monitor. The iterator is cast to m.b_2.e_2, so
        // any other iterator type throws ClassCastException.
        synchronized (tracker.k) {
            Iterator<Map.Entry<m1.i_2.c_2, m1.i_2.d_2>> it = tracker.k.iterator();
            while (true) {
                m.b_2.e_2 entries = (m.b_2.e_2) it;
                if (!entries.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) entries.next();
                Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                m1.i_2.c_2 observer = (m1.i_2.c_2) entry.getKey();
                m1.i_2.d_2 wrapper = (m1.i_2.d_2) entry.getValue();
                observer.getClass();
                // Observers of type m1.k_2.a are skipped. Every other wrapper receives the copied
                // tables.
                if (!(observer instanceof m1.k_2.a)) {
                    wrapper.b(copyOf);
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                notifyObservers();
                break;
            }
            case 1: {
                addToCollection();
                break;
            }
            case 2: {
                com.yandex.mobile.ads.exo.drm.f_2.a_2.f((com.yandex.mobile.ads.exo.drm.f_2.a_2) first, (com.yandex.mobile.ads.exo.drm.f_2) second);
                break;
            }
            case 3: {
                com.yandex.mobile.ads.impl.ac_2.a_2.a((com.yandex.mobile.ads.impl.ac_2.a_2) first, (Exception) second);
                break;
            }
            default: {
                com.yandex.mobile.ads.impl.e40.o((Set) first, (VideoAd) second);
                break;
            }

        }
    }

    private void addToCollection() {
        x6.p target = (x6.p) first;
        u7.b_2 provider = (u7.b_2) second;
        Object value = provider;
        // While target.b is null, the provider object itself goes into target.a. Once b exists,
        // provider.get() is called under target's lock and its result goes into b.
        synchronized (target) {
            Set set;
            if (target.b == null) {
                set = target.a;
            } else {
                set = target.b;
                value = provider.get();
            }
            set.add(value);
        }
    }
}
