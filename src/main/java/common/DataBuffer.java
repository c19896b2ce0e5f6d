package common;

import java.io.ByteArrayOutputStream;

/** Bytes on their way to a Sink. */
public final class DataBuffer extends ByteArrayOutputStream {}
