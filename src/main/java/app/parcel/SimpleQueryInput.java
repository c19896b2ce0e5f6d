/*
 * Empty query input; its int constructor ignores the argument, like the no-argument one.
 */
package app.parcel;

public final class SimpleQueryInput extends BaseQueryInput {
    public SimpleQueryInput() {}

    public SimpleQueryInput(int i) {}
}
