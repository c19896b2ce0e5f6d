package app.parcel

/** Runs background tasks; bound in the DI factory. */
class BackgroundTaskRunner
