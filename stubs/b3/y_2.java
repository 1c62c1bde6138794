// Stand-in for Firebase datatransport's runtime (its shortened name y_2) and its uploader, called by
// com.applovin.exoplayer2.b.g0_2 (case 1). No backend is here: the uploader only keeps what it was asked
// to upload.
package b3;

import java.util.ArrayList;
import java.util.List;

public final class y_2 {
    private static final y_2 INSTANCE = new y_2();

    public final Uploader d = new Uploader();

    public static y_2 a() {
        return INSTANCE;
    }

    public static final class Uploader {
        public final List<l_2> uploaded = new ArrayList<>();

        /** Uploads the events waiting for this context; attempt counts the tries. */
        public synchronized void a(l_2 context, int attempt) {
            uploaded.add(context);
        }
    }
}
