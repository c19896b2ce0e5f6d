// Stand-in for the backend server that commands devices: a plain HTTP server on 127.0.0.1 that
// answers the app's GraphQL operations and file downloads from a folder the run passes in, and
// records every request it receives.
package com.lorletix.standin;

import android.app.ActivityThread;
import android.app.Application;
import android.os.SystemProperties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GraphQL POST (form fields client_doc_id and variables) is answered with the file
 * {@code <dataDir>/<operation>.json}, where the operation is the name the app's persisted-query
 * asset gives to the doc id; {@code GET /files/<name>} serves {@code <dataDir>/files/<name>}. A
 * missing file or unknown doc id gives an HTTP error; answers go gzipped to clients that accept
 * it. Start sets the system property {@link #URL_PROPERTY} to the server's base URL, which the
 * app's base-URL bindings read first.
 */
public final class BackendStandIn {
  public static final String URL_PROPERTY = "debug.q4b.backend_url";
  private static final String PERSISTED_QUERIES_ASSET = "persisted_queries.json";

  /** One request as received. */
  public static final class Request {
    /** The GraphQL operation name, or the path of a GET. */
    public final String operation;
    /** The GraphQL variables; empty for a GET. */
    public final JSONObject variables;
    /** Header names in lower case; several values of one name are joined with ", ". */
    public final Map<String, String> headers;

    Request(String operation, JSONObject variables, Map<String, String> headers) {
      this.operation = operation;
      this.variables = variables;
      this.headers = headers;
    }

    @Override
    public String toString() {
      return operation + " " + variables + " " + headers;
    }
  }

  private final File dataDir;
  /** Read from the app's assets at the first request, so the server can be up before the app. */
  private Map<String, String> operationsByDocId;
  private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
  private final HttpServer server;
  private boolean stopped;
  private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
    Thread thread = new Thread(runnable, "BackendStandIn");
    thread.setDaemon(true);
    return thread;
  });

  private BackendStandIn(File dataDir) throws IOException {
    this.dataDir = dataDir;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
    server.setExecutor(executor);
    server.createContext("/", this::handle);
    server.start();
  }

  /** Starts a server answering from dataDir and points the app at it. */
  public static synchronized BackendStandIn start(File dataDir) {
    try {
      BackendStandIn standIn = new BackendStandIn(dataDir);
      SystemProperties.set(URL_PROPERTY, standIn.url());
      return standIn;
    } catch (IOException e) {
      throw new IllegalStateException("backend stand-in did not start", e);
    }
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** The requests received so far, in order. */
  public List<Request> requests() {
    synchronized (requests) {
      return new ArrayList<>(requests);
    }
  }

  public synchronized void stop() {
    if (!stopped) {
      stopped = true;
      SystemProperties.set(URL_PROPERTY, "");
      server.stop(0);
      executor.shutdownNow();
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      Map<String, String> headers = new LinkedHashMap<>();
      for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
        headers.put(header.getKey().toLowerCase(java.util.Locale.ROOT), String.join(", ", header.getValue()));
      }
      String path = exchange.getRequestURI().getPath();
      if ("GET".equals(exchange.getRequestMethod())) {
        File file = path.startsWith("/files/") ? new File(new File(dataDir, "files"), path.substring(7)) : null;
        answer(exchange, new Request(path, new JSONObject(), headers), file, "application/octet-stream");
        return;
      }
      Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
      synchronized (this) {
        if (operationsByDocId == null) operationsByDocId = readOperations();
      }
      String operation = operationsByDocId.get(form.get("client_doc_id"));
      String variables = form.get("variables");
      Request request = new Request(operation, variables != null ? new JSONObject(variables) : new JSONObject(), headers);
      answer(exchange, request, operation != null ? new File(dataDir, operation + ".json") : null, "application/json");
    } catch (JSONException | RuntimeException e) {
      send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    } finally {
      exchange.close();
    }
  }

  /**
   * Records request once its answer is read, so a run that sees it recorded may change the data
   * for the next. A client that accepts gzip gets the file gzipped.
   */
  private void answer(HttpExchange exchange, Request request, File file, String contentType) throws IOException {
    byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    requests.add(request);
    if (body == null) {
      send(exchange, 404, "text/plain", "no answer".getBytes(StandardCharsets.UTF_8));
      return;
    }
    String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
    if (accepted != null && accepted.contains("gzip")) {
      ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
      try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
        out.write(body);
      }
      body = gzipped.toByteArray();
      exchange.getResponseHeaders().set("Content-Encoding", "gzip");
    }
    send(exchange, 200, contentType, body);
  }

  private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", contentType);
    exchange.sendResponseHeaders(code, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static Map<String, String> parseForm(String body) {
    Map<String, String> form = new LinkedHashMap<>();
    for (String pair : body.split("&")) {
      int equals = pair.indexOf('=');
      if (equals > 0) {
        form.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
      }
    }
    return form;
  }

  private static String decode(String value) {
    try {
      return URLDecoder.decode(value, "UTF-8");
    } catch (java.io.UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  /** The app's persisted-query asset, turned round: doc id to operation name. */
  private static Map<String, String> readOperations() throws IOException {
    Application app = ActivityThread.currentApplication();
    Map<String, String> operations = new LinkedHashMap<>();
    try (InputStream in = app.getAssets().open(PERSISTED_QUERIES_ASSET)) {
      JSONObject ids = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
      for (Iterator<String> names = ids.keys(); names.hasNext(); ) {
        String name = names.next();
        operations.put(ids.getString(name), name);
      }
    } catch (JSONException e) {
      throw new IOException(e);
    }
    return operations;
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int read; (read = in.read(buffer)) != -1; ) {
      bytes.write(buffer, 0, read);
    }
    return bytes.toByteArray();
  }
}
