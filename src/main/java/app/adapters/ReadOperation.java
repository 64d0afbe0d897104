/*
 * Lets one object serve either as a synchronization critical section or as a remote health-service
 * call, with kind choosing which static helper receives the cast slots in each method. The first
 * slot is cast to Uploader in execute() but to ServiceBackedHealthDataClient in the remote call,
 * so its field name fits only one use.
 */
package app.adapters;

import android.os.RemoteException;

import androidx.health.platform.client.impl.ServiceBackedHealthDataClient;
import androidx.health.platform.client.impl.ipc.RemoteFutureOperation;
import androidx.health.platform.client.request.ReadDataRangeRequest;
import androidx.health.platform.client.service.IHealthDataService;

import futures.Callback;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Map;
import java.util.Set;

public final class ReadOperation implements RemoteFutureOperation, SynchronizationGuard.CriticalSection {
    public final int kind;

    public final Object uploader;

    public final Object payload;

    public ReadOperation(Object uploader, Object payload, int kind) {
        this.kind = kind;
        this.uploader = uploader;
        this.payload = payload;
    }

    @Override
    public final Object execute() {
        // Kind 2 expects the payload to be a TransportContext. Every other kind expects a Map, so
        // a mismatched payload fails with ClassCastException here.
        switch (this.kind) {
            case 2:
                return Uploader.b((Uploader) uploader, (TransportContext) payload);
            default:
                return Uploader.c((Uploader) uploader, (Map) payload);
        }
    }

    @Override
    public final void execute(Object serviceGetter, Callback callback) throws RemoteException {
        // Kind 0 passes the payload as a Set to ServiceBackedHealthDataClient.m. Any other kind
        // expects a ReadDataRangeRequest and calls k.
        switch (this.kind) {
            case 0:
                ServiceBackedHealthDataClient.m((ServiceBackedHealthDataClient) uploader, (Set) payload, (IHealthDataService) serviceGetter, callback);
                break;
            default:
                ServiceBackedHealthDataClient.k((ServiceBackedHealthDataClient) uploader, (ReadDataRangeRequest) payload, (IHealthDataService) serviceGetter, callback);
                break;
        }
    }
}
