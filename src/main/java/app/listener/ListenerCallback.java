/*
 * Implements billing, analytics-availability, task-continuation and remote-operation callbacks in
 * one class, each casting the single `arg` to the type it needs. There is no selector field: the
 * method called decides how `arg` is read, so construction and use must agree on its runtime type.
 * The analytics path is the most involved. It registers an origin listener with the connector and,
 * under the outer listener's lock, replays buffered events and swaps in the new receiver and
 * handler.
 */
package app.listener;

import app.util.b0_2;
import app.util.p_2;

import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import androidx.compose.ui.platform.z0_2;
import androidx.health.platform.client.impl.ipc.Client;
import androidx.health.platform.client.impl.ipc.RemoteFutureOperation;
import androidx.health.platform.client.impl.ipc.RemoteOperation;

import bi.k_2;

import billing2.PurchasesUpdatedJob;

import cn.o;

import com.mivelio.billing.BillingManagerImpl;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import g8.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import ni.c_2;

import om.i_2;

import pi.j0_2;

import u7.h_2;

import x4.w_2;

public final class ListenerCallback implements RemoteFutureOperation, n.a_2, gj.a_2.a_3, Continuation, SuccessContinuation,
o.b_2 {
    /**
     * Context object cast per method: BillingManagerImpl, li.a_2, TaskCompletionSource, ck.a_2,
     * w_2 or RemoteOperation.
     */
    public final Object arg;

    public final void a(final h_2 billingResult, final List purchases) {
        final BillingManagerImpl this_;
        {
            this_ = (BillingManagerImpl) this.arg;
        }
        final i_2<Object>[] delegatedProperties = BillingManagerImpl.$$delegatedProperties;
        d_2.p(this_, "this$0");
        d_2.p(billingResult, "billingResult");

        // The update is not processed here; billingResult, purchases and the manager are wrapped
        // in a PurchasesUpdatedJob and passed with the manager's scope to b0_2.u.
        b0_2.u(this_.scope, null, 0,
                new PurchasesUpdatedJob(billingResult, purchases, this_, null), 3);
    }

    @Override
    public final void d(gj.b_2 provider) {
        final li.a_2 listener;
        {
            listener = (li.a_2) this.arg;
        }

        Objects.requireNonNull(listener);

        final p_2 logger = p_2.K;
        logger.r("AnalyticsConnector now available.");
        gi.a_2 connector = (gi.a_2) provider.get();
        k0.d_2 eventLogger = new k0.d_2(connector);
        li.b_2 originListener = new li.b_2();

        // Registration is tried under the "clx" origin first and falls back to "crash" only when
        // that returns null; a null handle from both means nothing is wired up.
        gi.a_2.a_3 handle = connector.a("clx", originListener);
        if (handle == null) {
            // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for
            // the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.a("crash", originListener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            logger.r("Registered Firebase Analytics listener.");
            final z0_2 receiver = new z0_2(9);
            final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            final c_2 eventHandler = new c_2(eventLogger);
            // Replay and field swaps happen under the listener's monitor, so code synchronizing on
            // the same listener sees either the old wiring or the fully updated one, never a mix.
            synchronized (listener) {
                // Hands the events collected so far to the new receiver.
                for (final oi.a_2 event : (ArrayList<oi.a_2>) listener.c) {
                    receiver.b(event);
                }
                // After this block the origin listener and the outer listener point at the same
                // receiver and event handler.
                originListener.b = receiver;
                originListener.a = eventHandler;
                listener.b = receiver;
                listener.a = eventHandler;
            }
        } else {
            final String message = "Could not register Firebase Analytics listener; a listener is already registered.";
            logger.d0(message, null);
        }
    }

    @Override
    public final Object then(Task task) {
        // Copies the task's outcome into the source with the try setters, so a source already
        // completed elsewhere is left as it is.
        final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.arg;
        ExecutorService executorService = j0_2.a;
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            if (exception == null) {
                exception = new CancellationException("Task was cancelled.");
            }
            taskCompletionSource.trySetException(exception);
        }
        return null;
    }

    @Override
    public Task then(Object obj) {
        // Ignores the completed Void value and chains to the task returned by config.a(), so the
        // continuation's task completes when that one does.
        ck.a_2 config = (ck.a_2) this.arg;
        Void unused = (Void) obj;
        return config.a();
    }

    public ListenerCallback(Object obj) {
        this.arg = obj;
    }

    @Override
    public final Object apply(final Object result) {
        // Calls k() on the stored target and returns null; the result argument is only cast to
        // b5.a_2.
        w_2 target = (w_2) this.arg;
        b5.a_2 input = (b5.a_2) result;
        target.k();

        return null;
    }

    @Override
    public final void execute(Object capabilities, k_2 callback) throws RemoteException {
        // Delegates to Client.c with the stored operation and the bound service interface.
        Client.c((RemoteOperation) this.arg, (IInterface) capabilities, callback);
    }
}
