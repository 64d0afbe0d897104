/*
 * Defers one call on a ServiceBackedHealthDataClient until execute() is handed the health service
 * and a callback, then routes the stored request to a static client helper chosen by kind. Kinds 0
 * and 1 expect an UpsertDataRequest and go to h and j respectively. Any other kind expects a
 * GetChangesTokenRequest and goes to i.
 */
package app.adapters;

import android.os.RemoteException;

import androidx.health.platform.client.impl.ServiceBackedHealthDataClient;
import androidx.health.platform.client.impl.ipc.RemoteFutureOperation;
import androidx.health.platform.client.proto.RequestProto;
import androidx.health.platform.client.request.UpsertDataRequest;
import androidx.health.platform.client.service.IHealthDataService;

import futures.Callback;

public final class UpsertOperation implements RemoteFutureOperation {
    public final int kind;

    public final ServiceBackedHealthDataClient client;

    public final Object request;

    public UpsertOperation(ServiceBackedHealthDataClient client, Object request, int kind) {
        this.kind = kind;
        this.client = client;
        this.request = request;
    }

    @Override
    public final void execute(Object serviceGetter, Callback callback) throws RemoteException {
        // A request of the wrong type for the chosen kind throws ClassCastException at the cast,
        // before any helper is called.
        switch (this.kind) {
            case 0:
                ServiceBackedHealthDataClient.h(client, (UpsertDataRequest) request, (IHealthDataService) serviceGetter, callback);
                break;
            case 1:
                ServiceBackedHealthDataClient.j(client, (UpsertDataRequest) request, (IHealthDataService) serviceGetter, callback);
                break;
            default:
                ServiceBackedHealthDataClient.i(client, (RequestProto.GetChangesTokenRequest) request, (IHealthDataService) serviceGetter, callback);
                break;
        }
    }
}
