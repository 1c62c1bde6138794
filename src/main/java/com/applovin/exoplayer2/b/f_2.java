package com.applovin.exoplayer2.b;

import com.applovin.exoplayer2.l.ai;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface f_2 {

  /** Shared empty direct buffer in native byte order. */
  ByteBuffer a = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

  final class a_2 {
    /**
     * Format with sample rate, channel count and encoding all set to -1.
     */
    public static final a_2 a = new a_2(-1, -1, -1);

    /** Sample rate. */
    public final int b;

    /** Channel count. */
    public final int c;

    /** Encoding. */
    public final int d;

    /** Derived from the encoding and channel count, or -1 when not applicable. */
    public final int e;

    public a_2(int sampleRate, int channelCount, int encoding) {
      this.b = sampleRate;
      this.c = channelCount;
      this.d = encoding;
      // e is fixed at construction and is -1 whenever ai.d rejects the encoding, so check it
      // before using it in any size arithmetic.
      this.e = ai.d(encoding) ? ai.c(encoding, channelCount) : -1;
    }

    @Override
    public String toString() {
      return "AudioFormat[sampleRate=" + b + ", channelCount=" + c + ", encoding=" + d + ']';
    }
  }

  final class b_2 extends Exception {
    public b_2(a_2 format) {
      // The message embeds the format's toString output.
      super("Unhandled format: " + format);
    }
  }

  a_2 a(a_2 format) throws b_2;

  void a(ByteBuffer buffer);

  boolean a();

  void b();

  ByteBuffer c();

  boolean d();

  void e();

  void f();

}
