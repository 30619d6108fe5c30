/*
 * Extends q_2 with the value 4 and keeps one o2.e_2, passed in at construction, in b. Failures go
 * to that object's a method: a Status is first wrapped in a T1.d, and a RuntimeException is passed
 * unchanged. e runs h and sends a RemoteException through q_2.g and c; a DeadObjectException takes
 * the same path and is then rethrown. h removes the registration's null-keyed entry from k, then
 * finishes the task held in b.a.
 */
package U1;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class w_2 extends q_2 {
  public final o2.e_2 b;

  public w_2(o2.e_2 source) {
    super(4);
    this.b = source;
  }

  public final boolean a(m_2 registration) {
    j0.a_2.s(registration.k.get(null));
    return false;
  }

  public final S1.d[] b(m_2 registration) {
    j0.a_2.s(registration.k.get(null));
    return null;
  }

  public final void c(Status status) {
    o2.e_2 source = this.b;
    T1.d statusException = new T1.d(status);
    source.a(statusException);
  }

  public final void d(RuntimeException exception) {
    this.b.a(exception);
  }

  public final void e(m_2 registration) throws DeadObjectException {
    try {
      if (false) {
        throw new DeadObjectException();
      }
      h(registration);
    } catch (DeadObjectException e) {
      // A DeadObjectException is reported like any RemoteException and also rethrown, so the
      // caller still sees it.
      c(q_2.g(e));
      throw e;
    } catch (RemoteException e) {
      c(q_2.g(e));
    } catch (RuntimeException e) {
      this.b.a(e);
    }
  }

  public final void f(i_2 transactions, boolean flag) {
  }

  public final void h(m_2 registration) {
    j0.a_2.s(registration.k.remove(null));
    o2.k_2 task = this.b.a;
    Object lock = task.a;
    // Completes the task with false unless it has already completed
    synchronized (lock) {
      if (task.c) {
        return;
      }
      task.c = true;
      task.e = Boolean.FALSE;
    }
    // Runs after the lock is released, and only for the call that set c; a later call returns
    // early and never gets here.
    task.b.m(task);
  }
}
