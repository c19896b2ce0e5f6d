/*
 * Sends GraphQL queries by persisted document id and routes each reply back to the caller's
 * callbacks. executeOn looks up the client doc id for the query's call name and builds the
 * client_doc_id and variables params. It has the Networker make the request, then enqueues it on
 * the HTTP client's dispatcher with a ResponseHandler as listener. That handler later parses the
 * reply and posts a ResultDispatchRunnable to the chosen executor. The execute and executeQuery
 * forms all end in executeOn, passing ImmediateExecutor.INSTANCE when no executor is given, and
 * the GraphQLCallback forms use one object as both result and error callback.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;
import com.google.common.collect.ImmutableMap;

import java.lang.reflect.Method;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Level;

import org.json.JSONObject;

import parcel.GraphQLCallback;
import parcel.QueryOptions;

@Nullsafe(Nullsafe.Mode.RUNTIME)
public abstract class BaseGraphQlService implements ConfigQueryExecutor {
    /**
     * Parameter key for the persisted document id that executeOn looks up from the call name.
     */
    public static final String K_CLIENT_DOC_ID = "client_doc_id";
    /**
     * Parameter key whose value is the whole query param map rendered as one JSON object string.
     */
    public static final String K_VARIABLES = "variables";
    public final PersistedQueryProvider mPersistedQueryProvider;
    public final Networker mHttpClient;

    public BaseGraphQlService(Networker httpClient, PersistedQueryProvider persistedQueryProvider) {
        mPersistedQueryProvider = persistedQueryProvider;
        mHttpClient = httpClient;
    }

    /**
     * Posts one outcome to executor; the runnable reports th to errorCallback when it is non-null,
     * otherwise it hands obj and num to resultCallback.
     */
    public static void dispatchResult(BaseGraphQlService baseGraphQlService,
            ResultCallback resultCallback, ErrorCallback errorCallback, Executor executor,
            Object obj, Integer num, Throwable th) {
        executor.execute(
                new ResultDispatchRunnable(baseGraphQlService, errorCallback, resultCallback,
                        num, obj, th));
    }

    /**
     * Builds the listener that turns the raw reply into a callback call; executeOn creates it
     * after the request object exists and before the call is enqueued.
     */
    public <T> ResponseListener newResponseHandler(GraphQlQuery<T> graphQlQuery,
            ResultCallback<T> resultCallback,
            ErrorCallback errorCallback,
            Executor executor) {
        // A query sent with one combined callback gets its listener from execute.
        if (resultCallback instanceof GraphQLCallback && resultCallback == errorCallback) {
            // Both branches end in a ResponseHandler holding the same callbacks and executor.
            return execute(graphQlQuery, (GraphQLCallback<T>) resultCallback, new QueryOptions(), executor);
        }
        return new ResponseHandler(
                this,
                errorCallback,
                resultCallback,
                graphQlQuery,
                executor);
    }

    @Override // app.parcel.ConfigQueryExecutor
    public final <T> QueryHandle execute(GraphQlQuery<T> graphQlQuery, ResultCallback<T> resultCallback,
            ErrorCallback errorCallback) {
        // Delivery goes through ImmediateExecutor.INSTANCE instead of an executor the caller
        // picks.
        return executeOn(graphQlQuery, resultCallback, errorCallback, ImmediateExecutor.INSTANCE);
    }

    @Override // app.parcel.ConfigQueryExecutor
    public final <T> QueryHandle executeOn(GraphQlQuery<T> graphQlQuery, ResultCallback<T> resultCallback,
            ErrorCallback errorCallback, Executor executor) {
        String clientDocIdForQuery = mPersistedQueryProvider.clientDocIdForQuery(graphQlQuery.getCallName());
        // With no id the query cannot be sent: errorCallback runs at once on the calling thread,
        // not through executor, and the returned EmptyHandle stands for a request that was never
        // made.
        if (clientDocIdForQuery == null) {
            errorCallback.onError(new PersistedIdException(StringHelpers.concatString(
                    "No Persist ID found for operation ", graphQlQuery.getCallName(), CommonHelpers.newStringBuilder())));
            return new EmptyHandle();
        }
        PersistedQueryId persistedQueryId = new PersistedQueryId(clientDocIdForQuery);
        // Example: call params {input={...}} give client_doc_id=<id> and
        // variables="{\"input\":{...}}", so the variables travel as one JSON string rather than as
        // separate params.
        ImmutableMap.Builder<String, String> paramsBuilder = new ImmutableMap.Builder<>();
        paramsBuilder.put(K_CLIENT_DOC_ID, persistedQueryId.docId);
        Map<String, Object> paramMap = graphQlQuery.getQueryParams().toParamMap();
        paramsBuilder.put(K_VARIABLES, new JSONObject(paramMap).toString());

        ImmutableMap<String, String> build = paramsBuilder.build();
        ImmutableMap.Builder<String, String> headersBuilder = new ImmutableMap.Builder<>();
        headersBuilder.put("x-graphql-client-library", "minimal");

        HttpRequest v = mHttpClient.executeRequest(graphQlQuery, build, headersBuilder.build());

        ResponseListener responseListener = newResponseHandler(graphQlQuery, resultCallback, errorCallback, executor);
        // The cast requires the Networker to return a WrappedHttpRequest; any other HttpRequest
        // fails here with ClassCastException before the call is enqueued.
        WrappedHttpRequest wrappedRequest = (WrappedHttpRequest) v;
        HttpCall call = wrappedRequest.call;
        ResponseCallbackAdapter callbackAdapter = new ResponseCallbackAdapter(responseListener, wrappedRequest);
        // A call may be enqueued once; the flag is checked and set under the call's own lock so
        // two threads cannot both pass the check.
        synchronized (call) {
            if (call.executed) {
                throw CommonHelpers.invalidState("Already Executed");
            }
            call.executed = true;
        }
        // Records where the call was started so an unclosed response body can be traced: through
        // the platform close guard when one is available, else as a Throwable only when FINE
        // logging is on; otherwise nothing is kept.
        CallTracker tracker = call.tracker;
        PlatformSupport platform = PlatformSupport.current;
        Object stackTrace;
        if (platform instanceof CloseGuardPlatform) {
            CloseGuardMethods closeGuard = ((CloseGuardPlatform) platform).closeGuard;
            Method factoryMethod = closeGuard.factoryMethod;
            if (factoryMethod != null) {
                try {
                    // A null argument array calls the static factory with no arguments; a failure
                    // in it or in openMethod drops the trace instead of failing the request.
                    stackTrace = factoryMethod.invoke(null, null);
                    closeGuard.openMethod.invoke(stackTrace, "response.body().close()");
                } catch (Exception e) {
                    stackTrace = null;
                }
            } else {
                stackTrace = null;
            }
        } else if (PlatformSupport.logger.isLoggable(Level.FINE)) {
            stackTrace = new Throwable("response.body().close()");
        } else {
            stackTrace = null;
        }
        tracker.callStackTrace = stackTrace;

        CallDispatcher dispatcher = call.client.dispatcher;
        AsyncCallEntry asyncCall = new AsyncCallEntry(callbackAdapter, call);
        // Adding to readyCalls and the same-host search are both done while holding the
        // dispatcher's monitor.
        synchronized (dispatcher) {
            Deque<AsyncCallEntry> readyCalls = dispatcher.readyCalls;
            readyCalls.add(asyncCall);
            HttpCall enqueuedCall = asyncCall.call;
            if (!enqueuedCall.skipsHostSharing) {
                // Reuse the shared state of a running or queued call to the same host.
                String host = enqueuedCall.request.url.host;
                AsyncCallEntry sameHostCall = null;
                // Running calls are searched first and the first match in iteration order wins;
                // the queued scan runs only if none matched, and the queued deque already holds
                // asyncCall itself.
                Iterator<AsyncCallEntry> runningIterator = dispatcher.runningCalls.iterator();
                while (sameHostCall == null && runningIterator.hasNext()) {
                    AsyncCallEntry candidate = runningIterator.next();
                    if (candidate.call.request.url.host.equals(host)) {
                        sameHostCall = candidate;
                    }
                }
                Iterator<AsyncCallEntry> readyIterator = readyCalls.iterator();
                while (sameHostCall == null && readyIterator.hasNext()) {
                    AsyncCallEntry candidate = readyIterator.next();
                    if (candidate.call.request.url.host.equals(host)) {
                        sameHostCall = candidate;
                    }
                }
                if (sameHostCall != null) {
                    asyncCall.hostCallCount = sameHostCall.hostCallCount;
                }
            }
        }
        CallDispatcher.promoteCalls(dispatcher);
        // The handle wraps the same request object the Networker returned.
        return new RequestHandle(v);
    }

    /** The listener for a query sent with a combined callback. */
    public <T> ResponseListener execute(GraphQlQuery<T> graphQlQuery, GraphQLCallback<T> callback,
            QueryOptions options, Executor executor) {
        return new ResponseHandler(this, callback, callback, graphQlQuery, executor);
    }

    /**
     * Uses the immediate executor; otherwise the same path as executeQueryOnExecutor.
     */
    public <T> QueryHandle executeQuery(GraphQlQuery<T> graphQlQuery, GraphQLCallback<T> callback,
            QueryOptions options) {
        return executeQueryOnExecutor(graphQlQuery, callback, options, ImmediateExecutor.INSTANCE);
    }

    /**
     * The one callback serves as both result and error callback, so newResponseHandler takes its
     * combined-callback branch for it.
     */
    public <T> QueryHandle executeQueryOnExecutor(GraphQlQuery<T> graphQlQuery,
            GraphQLCallback<T> callback, QueryOptions options, Executor executor) {
        return executeOn(graphQlQuery, callback, callback, executor);
    }
}
