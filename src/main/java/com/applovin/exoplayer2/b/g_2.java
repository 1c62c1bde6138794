/*
 * Declares listener callbacks and a dispatcher, a_2, that posts each call onto a Handler so the
 * listener runs on that handler's thread. Every public a or b method on the dispatcher captures
 * its arguments and posts a Runnable. That Runnable calls a private method, which passes the
 * listener through ai.a and invokes the matching callback. Posts made to one handler run in the
 * order they were posted. When no listener is given, the handler is null and nothing is posted.
 */
package com.applovin.exoplayer2.b;

import android.os.Handler;


import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.l.ai;
import com.applovin.exoplayer2.v_2;

public interface g_2 {

  /** Posts calls to the listener on the handler; does nothing when no listener was given. */
  final class a_2 {
    /**
     * Null exactly when no listener was given; every public method checks it and then posts
     * nothing.
     */
    private final Handler a;
    private final g_2 b;

    /**
     * The handler goes through l.a_2.b only when there is a listener to call.
     */
    public a_2(Handler handler, g_2 listener) {
      Handler postHandler;
      if (listener != null) {
        postHandler = com.applovin.exoplayer2.l.a_2.b(handler);
      } else {
        postHandler = null;
      }
      this.a = postHandler;
      this.b = listener;
    }

    /**
     * These static forwarders let the lambdas and the shared runnables g0_2 and h0_2 reach the
     * private methods below.
     */
    public static void a(a_2 dispatcher, boolean flag) {
      dispatcher.b(flag);
    }

    public static void b(a_2 dispatcher, e_2 counter) {
      dispatcher.d(counter);
    }

    public static void d(a_2 dispatcher, Exception exception) {
      dispatcher.d(exception);
    }

    public static void f(a_2 dispatcher, v_2 v, h_2 h) {
      dispatcher.b(v, h);
    }

    public static void g(a_2 dispatcher, String text) {
      dispatcher.b(text);
    }

    public static void h(a_2 dispatcher, e_2 counter) {
      dispatcher.c(counter);
    }

    public static void j(a_2 dispatcher, Exception exception) {
      dispatcher.c(exception);
    }

    private void b(int value, long first, long second) {
      ai.a(this.b).a(value, first, second);
    }

    private void b(long value) {
      ai.a(this.b).a(value);
    }

    /**
     * The listener receives the deprecated a(v) first, then b(v, h).
     */
    private void b(v_2 v, h_2 h) {
      ai.a(this.b).a(v);
      ai.a(this.b).b(v, h);
    }

    private void b(String text) {
      ai.a(this.b).b(text);
    }

    private void b(String text, long first, long second) {
      ai.a(this.b).b(text, first, second);
    }

    private void b(boolean flag) {
      ai.a(this.b).a_(flag);
    }

    /**
     * Calls counter.a() on the handler thread before passing the counter on; b(e_2) has already
     * called it once on the caller's thread.
     */
    private void c(e_2 counter) {
      counter.a();
      ai.a(this.b).d(counter);
    }

    private void c(Exception exception) {
      ai.a(this.b).c(exception);
    }

    private void d(e_2 counter) {
      ai.a(this.b).c(counter);
    }

    private void d(Exception exception) {
      ai.a(this.b).b(exception);
    }

    public void a(final int value, final long first, final long second) {
      Handler handler = this.a;
      if (handler != null) {
        handler.post(new Runnable() {
          @Override
          public final void run() {
            b(value, first, second);
          }
        });
      }
    }

    public void a(final long value) {
      Handler handler = this.a;
      if (handler != null) {
        handler.post(new Runnable() {
          @Override
          public final void run() {
            b(value);
          }
        });
      }
    }

    public void a(final e_2 counter) {
      Handler handler = this.a;
      if (handler != null) {
        handler.post(() -> a_2.b(this, counter));
      }
    }

    public void a(final v_2 v, final h_2 h) {
      Handler handler = this.a;
      if (handler != null) {
        handler.post(() -> a_2.f(this, v, h));
      }
    }

    /**
     * Runs as case 0 of h0_2, which calls d and so reaches the listener's b(Exception).
     */
    public void a(final Exception exception) {
      Handler handler = this.a;
      if (handler != null) {
        handler.post(new h0_2(this, exception, 0));
      }
    }

    /**
     * Runs as case 0 of g0_2, which calls g and so reaches the listener's b(String).
     */
    public void a(final String text) {
      Handler handler = this.a;
      if (handler != null) {
        handler.post(new g0_2(this, 0, text));
      }
    }

    public void a(final String text, final long first, final long second) {
      Handler handler = this.a;
      if (handler != null) {
        handler.post(new Runnable() {
          @Override
          public final void run() {
            b(text, first, second);
          }
        });
      }
    }

    public void a(final boolean flag) {
      Handler handler = this.a;
      if (handler != null) {
        handler.post(() -> a_2.a(this, flag));
      }
    }

    /**
     * counter.a() runs at once on the calling thread, before the post and even when there is no
     * handler.
     */
    public void b(final e_2 counter) {
      counter.a();
      Handler handler = this.a;
      if (handler != null) {
        handler.post(() -> a_2.h(this, counter));
      }
    }

    /**
     * Unlike a(Exception), this route ends at the listener's c(Exception).
     */
    public void b(final Exception exception) {
      Handler handler = this.a;
      if (handler != null) {
        handler.post(() -> a_2.j(this, exception));
      }
    }
  }

  void a(int value, long first, long second);

  void a(long value);

  @Deprecated
  void a(v_2 v);

  void a_(boolean flag);

  void b(v_2 v, h_2 h);

  void b(Exception exception);

  void b(String text);

  void b(String text, long first, long second);

  void c(e_2 counter);

  void c(Exception exception);

  void d(e_2 counter);

}
