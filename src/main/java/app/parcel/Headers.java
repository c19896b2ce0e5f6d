/*
 * Stores headers as one flat list alternating name and value, copied and made unmodifiable on
 * construction; changes go through a Builder, which newBuilder seeds with a copy.
 */
package app.parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Ordered HTTP header name/value pairs; names match case-insensitively. */
public final class Headers {
  /**
   * Even indices hold names, odd ones their values: [Accept, a, Host, h].
   */
  final List<String> namesAndValues;

  Headers(List<String> namesAndValues) {
    this.namesAndValues = Collections.unmodifiableList(new ArrayList<>(namesAndValues));
  }

  /** The last value of the named header, or null. */
  public String get(String name) {
    // Scans pairs from the end, so with Accept twice the later value wins.
    for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
      if (name.equalsIgnoreCase(namesAndValues.get(i))) {
        return namesAndValues.get(i + 1);
      }
    }
    return null;
  }

  public Set<String> names() {
    // Case-insensitive set: Accept and accept count once, keeping the spelling seen first.
    Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    for (int i = 0; i < namesAndValues.size(); i += 2) {
      names.add(namesAndValues.get(i));
    }
    return Collections.unmodifiableSet(names);
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.namesAndValues.addAll(namesAndValues);
    return builder;
  }

  /** Replaces every value of the named header in builder by value. */
  public static void setHeader(String name, String value, Builder builder) {
    builder.set(name, value);
  }

  public static final class Builder {
    final List<String> namesAndValues = new ArrayList<>();

    public Builder add(String name, String value) {
      if (name == null || name.isEmpty() || value == null) {
        throw new IllegalArgumentException("Invalid header " + name);
      }
      namesAndValues.add(name);
      // Only the value is trimmed; names are stored as given.
      namesAndValues.add(value.trim());
      return this;
    }

    public Builder set(String name, String value) {
      removeAll(name);
      return add(name, value);
    }

    public Builder removeAll(String name) {
      for (int i = 0; i < namesAndValues.size(); i += 2) {
        if (name.equalsIgnoreCase(namesAndValues.get(i))) {
          namesAndValues.remove(i);
          namesAndValues.remove(i);
          // The two removals shift the next pair into index i; stepping back 2 lets the loop's +=
          // 2 recheck it.
          i -= 2;
        }
      }
      return this;
    }

    public Headers build() {
      return new Headers(namesAndValues);
    }
  }
}
