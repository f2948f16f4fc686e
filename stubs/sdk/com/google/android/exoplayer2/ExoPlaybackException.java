// Stand-in for ExoPlayer r2.4 (not served): only the types and members that CustomControl uses.
// Nothing in the app creates a player; the playback itself is a device and is not rebuilt.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
