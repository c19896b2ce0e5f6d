/*
 * Declares query execution with or without a chosen executor, plus a static helper that starts the
 * enrollment config query on an executor passed as a plain Object.
 */
package app.parcel;

import com.lorletix.q4bservice.config.EnrollmentConfigQueryResponseImpl;
import com.lorletix.q4bservice.config.EnrollmentConfigRepo;
import com.lorletix.q4bservice.config.EnrollmentConfigRepoFetchConfigInternal;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface ConfigQueryExecutor {
    /**
     * obj must implement ConfigQueryExecutor or the cast throws; the query goes out with fresh
     * DeviceStateQueryParams, and one callback object receives both results and errors through
     * execute's default executor.
     */
    static void fetchEnrollmentConfig(EnrollmentConfigRepo repo, Object obj, String str, CompletableFuture future) {
        ConfigQueryExecutor queryExecutor = (ConfigQueryExecutor) obj;
        DeviceStateQueryParams queryParams = new DeviceStateQueryParams();
        EnrollmentConfigRepoFetchConfigInternal callback = new EnrollmentConfigRepoFetchConfigInternal(repo, str, future);
        queryExecutor.execute(new GraphQlQueryImpl<>("EnrollmentConfigQuery", queryParams,
                        EnrollmentConfigQueryResponseImpl.class, null, null, false, "oculus-q4b-common"),
                callback,
                callback);
    }

    <T> QueryHandle execute(GraphQlQuery<T> graphQlQuery, ResultCallback<T> resultCallback, ErrorCallback errorCallback);

    <T> QueryHandle executeOn(GraphQlQuery<T> graphQlQuery, ResultCallback<T> resultCallback, ErrorCallback errorCallback,
            Executor executor);
}
