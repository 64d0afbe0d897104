/*
 * Bundles two untyped slots (owner, argument) and an integer kind into one object that can be
 * handed to several callback interfaces. Each interface method casts the slots to the types it
 * expects and then forwards them or acts on them. The kind selects a branch in then() and in the
 * two-argument execute(), while the no-argument execute() and onResult() ignore it. Callers must
 * pair each kind with slots of the matching types, or the casts throw ClassCastException when the
 * callback fires.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import androidx.health.platform.client.impl.ServiceBackedHealthDataClient;
import androidx.health.platform.client.impl.ipc.RemoteFutureOperation;
import androidx.health.platform.client.proto.RequestProto;
import androidx.health.platform.client.request.DeleteDataRangeRequest;
import androidx.health.platform.client.service.IHealthDataService;

import futures.Callback;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.Date;
import java.util.Objects;

import core.AppComponent;
import messaging.ChatMessageDataSource;
import messaging.TaskRegistry;
import results.Notifier;
import results.Result;
import tasks.TaskExecutors;

public final class DeleteOperation implements RemoteFutureOperation, SynchronizationGuard.CriticalSection, Notifier.Listener, Continuation {
    /**
     * Selects the branch. then() handles 4 and 5 and treats every other value as a fetch-result
     * update. The remote execute() treats 0 as an aggregate request and any other value as a
     * delete-range request.
     */
    public final int kind;

    public final Object owner;

    public final Object argument;

    public DeleteOperation(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Runs as a synchronization critical section: casts both slots and returns whatever Uploader.d
     * yields for them.
     */
    @Override
    public final Object execute() {
        return Uploader.d((Uploader) owner, (TransportContext) argument);
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 4: {
                Context context = (Context) owner;
                Intent intent = (Intent) argument;
                Object lock = ChatMessageDataSource.lock;
                // Only on Android O or later, and only when the task's Integer result is 402, is
                // the intent sent through ChatMessageDataSource.dispatch, with
                // VersionOperation.KIND_FOUR chained on (that continuation always yields 403).
                // Otherwise the original task passes through. Because && short-circuits,
                // getResult() is never called before O, and there a failed task is passed through
                // rather than throwing.
                return PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402
                        ? ChatMessageDataSource.dispatch(context, intent).continueWith(TaskExecutors.DEFAULT, VersionOperation.KIND_FOUR) : task;
            }
            case 5: {
                TaskRegistry registry = (TaskRegistry) owner;
                String key = (String) argument;
                // The key is removed while holding the registry's monitor, so other code
                // synchronizing on the registry sees pendingTasks change atomically. Removal
                // happens whether the task succeeded or failed.
                synchronized (registry) {
                    registry.pendingTasks.remove(key);
                    return task;
                }
            }
            default: {
                ConfigFetchHandler handler = (ConfigFetchHandler) owner;
                Date fetchTime = (Date) argument;
                int[] backoff = ConfigFetchHandler.k;
                Objects.requireNonNull(handler);
                // On success, status -1 and the fetch time in milliseconds are stored. On failure,
                // a throttling exception stores 2 and any other exception stores 1, with the time
                // left untouched. A failed task with a null exception, such as a cancelled one,
                // writes nothing.
                if (task.isSuccessful()) {
                    ConfigMetadataClient metadata = handler.h;
                    // The preference edit is made while holding metadata.b, so writers of the same
                    // metadata that also lock it do not interleave.
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", -1)
                                .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                            ConfigMetadataClient metadata = handler.h;
                            synchronized (metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            ConfigMetadataClient metadata = handler.h;
                            synchronized (metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                // The task is always returned unchanged: this branch only records metadata and
                // passes the fetch outcome through.
                return task;
            }
        }
    }

    /**
     * The first parameter is the bound service, cast to IHealthDataService. The callback is what
     * the chosen client helper uses to complete the remote future.
     */
    @Override
    public final void execute(Object serviceGetter, Callback callback) throws RemoteException {
        switch (this.kind) {
            case 0:
                ServiceBackedHealthDataClient.o((ServiceBackedHealthDataClient) owner, (RequestProto.AggregateDataRequest) argument, (IHealthDataService) serviceGetter, callback);
                break;
            default:
                ServiceBackedHealthDataClient.q((ServiceBackedHealthDataClient) owner, (DeleteDataRangeRequest) argument, (IHealthDataService) serviceGetter, callback);
                break;
        }
    }

    /**
     * Sends the same result to both listeners in order, owner first and then argument. If the
     * first listener throws, the second is never notified.
     */
    @Override
    public final void onResult(Result eventId) {
        Notifier.Listener first = (Notifier.Listener) owner;
        Notifier.Listener second = (Notifier.Listener) argument;
        int flags = AppComponent.flags;
        first.onResult(eventId);
        second.onResult(eventId);
    }
}
