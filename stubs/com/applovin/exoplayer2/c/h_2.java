// Stand-in for the decoder-reuse evaluation of the ExoPlayer that the AppLovin SDK bundles under this
// shortened name (passed through com.applovin.exoplayer2.b.g_2); the SDK is not served by the registry
// this project builds from.
package com.applovin.exoplayer2.c;

public final class h_2 {
}
