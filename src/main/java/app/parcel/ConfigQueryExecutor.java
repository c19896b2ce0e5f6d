package app.parcel;

import com.lorletix.q4bservice.config.EnrollmentConfigQueryResponseImpl;
import com.lorletix.q4bservice.config.EnrollmentConfigRepo;
import com.lorletix.q4bservice.config.EnrollmentConfigRepo$fetchConfigInternal$1;
import com.lorletix.q4bservice.config.EnrollmentConfigRepo$fetchConfigInternal$2;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface ConfigQueryExecutor {
    /**
     * obj must be a ConfigQueryExecutor or the cast throws. The query goes out with fresh
     * device-state params under "oculus-q4b-common". Both the success and error callbacks receive
     * the given future.
     */
    static void fetchEnrollmentConfig(EnrollmentConfigRepo repo, Object obj, String str, CompletableFuture future) {
        ConfigQueryExecutor queryExecutor = (ConfigQueryExecutor) obj;
        DeviceStateQueryParams queryParams = new DeviceStateQueryParams();
        queryExecutor.execute(new GraphQlQueryImpl<>("EnrollmentConfigQuery", queryParams,
                        EnrollmentConfigQueryResponseImpl.class, null, null, false, "oculus-q4b-common"),
                new EnrollmentConfigRepo$fetchConfigInternal$1<>(repo, str, future),
                new EnrollmentConfigRepo$fetchConfigInternal$2(future));
    }

    <T> QueryHandle execute(GraphQlQuery<T> graphQlQuery, ResultCallback<T> resultCallback, ErrorCallback errorCallback);

    <T> QueryHandle executeOn(GraphQlQuery<T> graphQlQuery, ResultCallback<T> resultCallback, ErrorCallback errorCallback,
            Executor executor);
}
