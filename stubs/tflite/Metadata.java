package tflite;

import flatbuf.FlatTable;

/**
 * Stand-in for the TFLite schema's Metadata table (a named metadata entry), a generated FlatBuffers class of the TFLite
 * libraries (AARs this build can't use); named as its callers name it.
 */
public final class Metadata extends FlatTable {
}
