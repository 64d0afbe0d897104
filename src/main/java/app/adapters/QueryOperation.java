/*
 * Packs two untyped slots and a kind into one object that can act as a critical section, a remote
 * health-service call, a database mapper and a task-completion listener. In the remote call, kind
 * 0 deletes and anything else reads. In apply(), kind 2 runs a statement with an argument array.
 * Any other kind compiles a QueryPlan.Builder's SQL, binds its arguments and hands the statement
 * to the stored Mapper. The no-argument execute() and onComplete() ignore kind.
 */
package app.adapters;

import android.content.Intent;
import android.os.RemoteException;

import androidx.health.platform.client.impl.ServiceBackedHealthDataClient;
import androidx.health.platform.client.impl.ipc.RemoteFutureOperation;
import androidx.health.platform.client.request.DeleteDataRequest;
import androidx.health.platform.client.request.ReadDataRequest;
import androidx.health.platform.client.service.IHealthDataService;

import sql.Database;
import sql.Statement;

import futures.Callback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import messaging.Modifier;
import mapping.Mapper;
import data.QueryPlan;

public final class QueryOperation implements RemoteFutureOperation, Mapper, SynchronizationGuard.CriticalSection, OnCompleteListener {
    public final int kind;

    public final Object primary;

    public final Object secondary;

    public QueryOperation(Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Casts secondary to an Iterable and returns Uploader.g's result for both slots.
     */
    @Override
    public final Object execute() {
        return Uploader.g((Uploader) primary, (Iterable) secondary);
    }

    @Override
    public final void execute(Object service, Callback callback) throws RemoteException {
        switch (this.kind) {
            case 0:
                ServiceBackedHealthDataClient.n((ServiceBackedHealthDataClient) primary, (DeleteDataRequest) secondary, (IHealthDataService) service, callback);
                break;
            default:
                ServiceBackedHealthDataClient.p((ServiceBackedHealthDataClient) primary, (ReadDataRequest) secondary, (IHealthDataService) service, callback);
                break;
        }
    }

    @Override
    public final Object apply(Object database) {
        switch (this.kind) {
            // Executes primary as SQL with secondary as its bind values and yields null, so there
            // is no mapped value.
            case 2:
                ((Database) database).execute((String) primary, (Object[]) secondary);
                return null;
            default:
                QueryPlan.Builder builder = (QueryPlan.Builder) primary;
                Mapper mapper = (Mapper) secondary;
                Statement statement = ((Database) database).compile(builder.sql);
                int i = 0;
                // Statement parameters are bound with 1-based indices
                while (i < builder.args.size()) {
                    int index = i + 1;
                    Object arg = builder.args.get(i);
                    // Only null, Long, Double, String and byte[] are bound. An argument of any
                    // other type, such as an Integer, matches no branch and its position is left
                    // unbound.
                    if (arg == null) {
                        statement.bindNull(index);
                    } else if (arg instanceof Long) {
                        statement.bindLong(index, (Long) arg);
                    } else if (arg instanceof Double) {
                        statement.bindDouble(index, (Double) arg);
                    } else if (arg instanceof String) {
                        statement.bindString(index, (String) arg);
                    } else if (arg instanceof byte[]) {
                        statement.bindBlob(index, (byte[]) arg);
                    }
                    // Setting i to index keeps the counter one behind the 1-based parameter
                    // number. With two args, positions 1 and 2 are bound and the loop ends at i =
                    // 2.
                    i = index;
                }
                // The fully bound statement goes to the stored mapper, and the mapper's result
                // becomes this apply()'s result.
                return mapper.apply(statement);
        }
    }

    /**
     * Forwards the finished task, together with the stored Modifier and Intent, to
     * Modifier.onTaskComplete.
     */
    @Override
    public final void onComplete(Task task) {
        Modifier.onTaskComplete((Modifier) primary, (Intent) secondary, task);
    }
}
