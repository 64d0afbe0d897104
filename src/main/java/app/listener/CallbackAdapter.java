/*
 * Bundles several unrelated callback roles into one class: deep-link handling, task continuations,
 * a completion listener, a synchronization critical section and a remote IPC operation. Each
 * method casts the single `arg` object to the type its role needs. A caller must therefore
 * construct the adapter with the argument that matches the method that will be invoked, or the
 * cast throws ClassCastException. The `tag` field matters only in `then`, where 4 selects the
 * forwarding branch and any other value selects bundle parsing.
 */
package app.listener;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import androidx.health.platform.client.impl.ipc.Client;
import androidx.health.platform.client.impl.ipc.RemoteFutureOperation;
import androidx.health.platform.client.impl.ipc.RemoteOperation;

import bi.k_2;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.mivelio.wory.MainActivity;
import com.mivelio.wory.ui.deeplink.DeepLinkListenerViewModel;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import g8.d_2;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;

import mj.k0_2;
import mj.q_2;

import pi.j0_2;

public final class CallbackAdapter implements
        RemoteFutureOperation,
        n.a_2,
        DeepLinkListener,
        SynchronizationGuard.CriticalSection,
        Continuation,
        OnCompleteListener {
    /**
     * Selects the branch taken in then(Task); no other method reads it.
     */
    public final int tag;
    /**
     * Context object for whichever callback runs; its runtime type must match that method's cast:
     * MainActivity, TaskCompletionSource, q_2, String, ClientHealthMetricsStore, RemoteOperation
     * or k0_2.a_2.
     */
    public final Object arg;


    @Override
    public final void onDeepLinking(final DeepLinkResult deepLinkResult) {
        MainActivity this_ = (MainActivity) this.arg;

        int i = MainActivity.defaultRouteIndex;

        d_2.p(this_, "this$0");
        d_2.p(deepLinkResult, "it");

        // When the result carries no deep link, or the link has no value, the callback returns
        // without touching the view model.
        DeepLink deepLink = deepLinkResult.getDeepLink();
        if (deepLink != null) {
            String link = deepLink.getDeepLinkValue();
            if (link != null) {
                DeepLinkListenerViewModel deepLinkViewModel = this_.getDeepLinkViewModel();
                // The raw link string is parsed into a Uri before it is handed to the activity's
                // deep-link view model.
                Uri parse = Uri.parse(link);
                d_2.o(parse, "parse(link)");
                deepLinkViewModel.handleDeepLink(parse);
            }
        }
    }

    @Override
    public final Object then(Task task) throws Exception {
        switch (this.tag) {
            case 4:
                {
                    // Mirrors the finished task into the completion source; the try setters leave
                    // an already completed source unchanged instead of throwing.
                    final TaskCompletionSource taskCompletionSource = ((TaskCompletionSource) this.arg);

                    ExecutorService executorService = j0_2.a;
                    if (task.isSuccessful()) {
                        taskCompletionSource.trySetResult(task.getResult());
                    } else {
                        Exception exception = task.getException();
                        // A failed task with no exception is reported as cancelled.
                        if (exception == null) {
                            exception = new CancellationException("Task was cancelled.");
                        }
                        taskCompletionSource.trySetException(exception);
                    }
                    return null;
                }

            default:
                {
                    Objects.requireNonNull((q_2) this.arg);
                    // getResult(IOException.class) rethrows the task's failure directly when it is
                    // an IOException; a null bundle is treated as the service being unavailable.
                    BaseBundle result = (Bundle) ((Task<?>) task).getResult(IOException.class);
                    if (result == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    // Maps the bundle to a token or an error: registration_id wins, then
                    // unregistered; otherwise error "RST" becomes INSTANCE_ID_RESET, any other
                    // error text becomes the IOException message, and a bundle with none of these
                    // keys is logged and reported as SERVICE_NOT_AVAILABLE, e.g. {error:
                    // "TIMEOUT"} throws IOException("TIMEOUT").
                    String token = result.getString("registration_id");
                    if (token == null) {
                        token = result.getString("unregistered");
                        if (token == null) {
                            String error = result.getString("error");
                            if ("RST".equals(error)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            }
                            if (error != null) {
                                throw new IOException(error);
                            }
                            Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                    return token;
                }
        }
    }

    /**
     * Stores the branch selector and context object without checking them; a type mismatch
     * surfaces only when a callback casts arg.
     */
    public CallbackAdapter(Object obj, int i) {
        this.tag = i;
        this.arg = obj;
    }

    @Override
    public final Object apply(final Object arg) {
        final String name;
        {
            name = (String) this.arg;
        }

        ((b5.a_2) arg).l(name);
        return null;
    }

    @Override
    public final Object execute() {
        final ClientHealthMetricsStore metricsStore;
        {
            metricsStore = (ClientHealthMetricsStore) this.arg;
        }

        return metricsStore.loadClientMetrics();
    }

    @Override
    public final void execute(Object capabilities, k_2 callback) throws RemoteException {
        Client.d((RemoteOperation) this.arg, (IInterface) capabilities, callback);
    }

    @Override
    public final void onComplete(Task task) {
        k0_2.a_2 callback = (k0_2.a_2) this.arg;
        int i = mj.j0_2.b;
        callback.a();
    }
}
