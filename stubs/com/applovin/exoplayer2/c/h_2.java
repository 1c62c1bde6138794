// Stand-in for the decoder-reuse evaluation of the ExoPlayer that the AppLovin SDK bundles under this
// shortened name (passed through com.applovin.exoplayer2.b.g_2); the AppLovin SDK that the registry serves
// (13.1.0) no longer bundles it.
package com.applovin.exoplayer2.c;

public final class h_2 {
}
