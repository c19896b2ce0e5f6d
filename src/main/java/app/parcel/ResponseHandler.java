/*
 * Turns one HTTP outcome for a GraphQL query into a callback call posted on the query's executor.
 * A transport failure, a null response, a parsed reply and each checked parse or build error end
 * in a ResultDispatchRunnable carrying the service, both callbacks, an ApiType status and either a
 * result or a Throwable. On a reply the body is read as text, parsed as JSON, checked for a
 * top-level error object, then an errors array, then a data object. Data is turned into the
 * query's tree model type through that type's JSONObject constructor.
 */
package app.parcel;

import com.google.common.collect.ImmutableList;
import com.lorletix.graphql.shared.service.OculusMinimalGraphQLService;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements ResponseListener {
    public final BaseGraphQlService service;
    /**
     * callback and errorCallback may be one object when the query was sent with a combined
     * callback.
     */
    public final ResultCallback callback;
    public final ErrorCallback errorCallback;
    /**
     * Every dispatch from this handler goes through this executor.
     */
    public final Executor executor;
    /**
     * Supplies the call name for messages, the ignore-errors flag and the tree model type.
     */
    public final GraphQlQuery query;

    public ResponseHandler(final BaseGraphQlService service, final ErrorCallback errorCallback,
            final ResultCallback callback, final GraphQlQuery query, final Executor executor) {
        this.service = service;
        this.callback = callback;
        this.errorCallback = errorCallback;
        this.executor = executor;
        this.query = query;
    }

    @Override // app.parcel.ResponseListener
    public final void onFailure(HttpRequest request, Exception exception) {
        final BaseGraphQlService baseGraphQlService = service;
        final ResultCallback resultCallback = callback;
        final ErrorCallback errorCallback = this.errorCallback;
        final Executor executor = this.executor;
        final Integer failureId = ApiType.FAILURE;
        // The exception reaches errorCallback; a null exception would instead send a null result
        // to onSuccess.
        final ResultDispatchRunnable runnable = new ResultDispatchRunnable(
                baseGraphQlService,
                errorCallback,
                resultCallback,
                failureId,
                null,
                exception);
        executor.execute(runnable);
    }

    @Override // app.parcel.ResponseListener
    public final void onResponse(HttpRequest request, @Nullable ResponseWrapper response) {
        // No response and no error: the runnable calls onSuccess with a null result and the
        // FAILURE status.
        if (response == null) {
            final Executor executor = this.executor;
            final BaseGraphQlService baseGraphQlService = service;
            final ResultCallback resultCallback = callback;
            final ErrorCallback errorCallback = this.errorCallback;
            final Integer apiId = ApiType.FAILURE;
            final Object obj = null;
            final Throwable th = null;
            final ResultDispatchRunnable runnable = new ResultDispatchRunnable(
                    baseGraphQlService,
                    errorCallback,
                    resultCallback,
                    apiId,
                    obj,
                    th);
            executor.execute(runnable);
            return;
        }
        BodyWrapper wrappedBody = new BodyWrapper(response.response.body);
        try {
            ResponseBody rawBody = wrappedBody.body;
            // Reading the body can throw IOException, which the catch below turns into a failure.
            String body = rawBody.readString();
            BaseGraphQlService baseGraphQlService = service;
            // The service must be the concrete class that has enableDumpResponse; a
            // ClassCastException here is unchecked, outside the catch below, so no callback runs.
            OculusMinimalGraphQLService graphQLService = (OculusMinimalGraphQLService) baseGraphQlService;

            String rawResponse = body;
            Preconditions2.checkNotNull(rawResponse, 0);
            if (graphQLService.enableDumpResponse && rawResponse.length() != 0
                    && StringMatcher.contains(
                            rawResponse,
                            "xoc_horizon_negotiate_sdp", false)) {
                synchronized (DumpLock.class) {
                }
            }
            // When true, errors without a CRITICAL severity are tolerated and data is still read.
            boolean ignoreNonCriticalErrors = query.getIgnoreNonCriticalErrors();

            Class<?> treeModelType = query.getTreeModelType();
            JSONObject rootJson = null;

            // A parse failure is rethrown with the whole body in the message, e.g. body "oops"
            // gives "Invalid JSON response from server: oops", and reaches errorCallback through
            // the catch.
            try {
                rootJson = new JSONObject(rawResponse);
            } catch (JSONException e) {
                String invalidJsonMessage =
                        StringHelpers.concatString("Invalid JSON response from server: ", rawResponse,
                                CommonHelpers.newStringBuilder());
                throw new JSONException(invalidJsonMessage, (Throwable) e);
            }
            // A top-level error object wins over errors and data: it always becomes a critical
            // exception, even if data is present.
            JSONObject jsonObject = rootJson.optJSONObject("error");
            if (jsonObject == null) {
                JSONArray optJSONArray = rootJson.optJSONArray("errors");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    List errors = CommonHelpers.newList();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        // Each errors element must be an object; any other element throws
                        // JSONException and the whole reply fails.
                        JSONObject errorJson = optJSONArray.getJSONObject(i);
                        JsonError jsonError = new JsonError();
                        jsonError.error = errorJson;
                        errors.add(jsonError);
                    }
                    Iterator it = errors.iterator();
                    // The scan stops at the first CRITICAL severity; a missing or unreadable
                    // severity counts as non-critical.
                    boolean hasCriticalError = false;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        JsonError jsonError = (JsonError) it.next();
                        String severity = null;
                        try {
                            severity = jsonError.error.getString("severity");
                        } catch (JSONException unused) {
                        }
                        if ("CRITICAL".equals(severity)) {
                            hasCriticalError = true;
                            break;
                        }
                    }
                    // Example: with ignoreNonCriticalErrors false, errors [{"severity":"WARNING"}]
                    // throws; with it true the same reply goes on to data, but any CRITICAL entry
                    // still throws.
                    if (!ignoreNonCriticalErrors || hasCriticalError) {
                        throw new GraphQlResponseException(
                                StringFormatter.concat(
                                        query.getCallName(),
                                        " Response Errors: ",
                                        optJSONArray.toString()),
                                errors,
                                hasCriticalError);
                    }
                }
                // optJSONObject gives null for an absent, null or non-object data, all treated as
                // a critical failure with no error entries.
                JSONObject jsonObject2 = rootJson.optJSONObject("data");
                if (jsonObject2 != null) {
                    // The tree model type needs a public constructor taking JSONObject; a missing
                    // one or one that throws is caught below as a failure.
                    Object newInstance =
                            treeModelType.getConstructor(JSONObject.class).newInstance(jsonObject2);
                    ResultCallback resultCallback = callback;
                    ErrorCallback errorCallback = this.errorCallback;
                    Executor executor = this.executor;
                    // Success status; the runnable has no error, so it calls onSuccess with the
                    // built model.
                    final Integer apiId = ApiType.SUCCESS;
                    final Throwable th = null;
                    final ResultDispatchRunnable runnable = new ResultDispatchRunnable(
                            baseGraphQlService,
                            errorCallback,
                            resultCallback,
                            apiId,
                            newInstance,
                            th);
                    executor.execute(runnable);
                } else {
                    final String missingDataMessage =
                            query.getCallName() + " Response Error: missing or invalid 'data' in response: " + rootJson
                                    .toString();
                    throw new GraphQlResponseException(missingDataMessage, ImmutableList.of(), true);
                }
            } else {
                // Message form: <callName> Response Error: <error> in response: <whole reply>.
                StringBuilder sb = new StringBuilder();
                sb.append(query.getCallName());
                sb.append(" Response Error: ");
                sb.append(jsonObject.toString());
                sb.append(" in response: ");
                sb.append(rootJson.toString());
                final String errorMessage = sb.toString();
                final JsonError jsonError2 = new JsonError();
                jsonError2.error = jsonObject;
                ImmutableList errorList = ImmutableList.of(jsonError2);
                throw new GraphQlResponseException(errorMessage, errorList, true);
            }
        } catch (IOException | JSONException | IllegalAccessException | NoSuchMethodException | InstantiationException | InvocationTargetException | GraphQlResponseException e) {
            final BaseGraphQlService baseGraphQlService2 = service;
            final ResultCallback resultCallback2 = callback;
            final ErrorCallback errorCallback2 = this.errorCallback;
            final Executor executor2 = this.executor;
            final Integer apiId = ApiType.FAILURE;
            final Object obj2 = null;
            final ResultDispatchRunnable runnable2 = new ResultDispatchRunnable(
                    baseGraphQlService2,
                    errorCallback2,
                    resultCallback2,
                    apiId,
                    obj2,
                    e);
            executor2.execute(runnable2);
        }
    }
}
