// Stand-in for Firebase Cloud Messaging's entry point, called by com.applovin.exoplayer2.b.g0_2 (case 2)
// through its internal blocking token read a(). No messaging service is here, so there is no token.
package com.google.firebase.messaging;

import java.io.IOException;

public class FirebaseMessaging {
    /** The registration token, read blocking; fails because no messaging service is here. */
    public String a() throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
