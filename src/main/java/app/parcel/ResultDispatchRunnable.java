/*
 * Delivers one query outcome on whatever executor runs it: an error to errorCallback, otherwise
 * the result to callback.
 */
package app.parcel;

public final class ResultDispatchRunnable implements Runnable {
    public static final String __redex_internal_original_name = "MinimalGraphQLService$2";

    public ResultDispatchRunnable(final BaseGraphQlService service, final ErrorCallback errorCallback,
                          final ResultCallback callback, final Integer integer, final Object object, final Throwable error) {
        this.service = service;
        this.error = error;
        this.errorCallback = errorCallback;
        this.callback = callback;
        this.result = object;
        this.statusCode = integer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final Throwable error = this.error;
        // A non-null error wins even if result is set; with both null, onSuccess still runs with a
        // null result and the given status.
        if (error != null) {
            errorCallback.onError(error);
        } else {
            callback.onSuccess(new GraphQlResult<>(result, statusCode));
        }
    }

    public final BaseGraphQlService service;
    public final Throwable error;
    public final ErrorCallback errorCallback;
    public final ResultCallback callback;
    public final Object result;
    /**
     * Status such as ApiType.SUCCESS or FAILURE, passed as the result's second argument.
     */
    public final Integer statusCode;
}
