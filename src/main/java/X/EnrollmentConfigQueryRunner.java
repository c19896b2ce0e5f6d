/*
 * Static entry point that hands the repository, executor and auth token to ConfigQueryExecutor; it
 * returns nothing, so callers get the enrollment config by waiting on or chaining the future they
 * passed in.
 */
package X;

import app.parcel.ConfigQueryExecutor;

import com.lorletix.q4bservice.config.EnrollmentConfig;
import com.lorletix.q4bservice.config.EnrollmentConfigRepo;

import java.util.concurrent.CompletableFuture;

public final class EnrollmentConfigQueryRunner {
  private EnrollmentConfigQueryRunner() {}

  /** Sends the enrollment config query with executor; the result completes resultFuture. */
  public static void run(EnrollmentConfigRepo repo, Object executor, String authToken,
      CompletableFuture<EnrollmentConfig> resultFuture) {
    ConfigQueryExecutor.fetchEnrollmentConfig(repo, executor, authToken, resultFuture);
  }
}
