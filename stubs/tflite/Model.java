package tflite;

import flatbuf.FlatTable;

/**
 * Stand-in for the TFLite schema's Model table (the model root), a generated FlatBuffers class of the TFLite
 * libraries (AARs this build can't use); named as its callers name it.
 */
public final class Model extends FlatTable {
}
