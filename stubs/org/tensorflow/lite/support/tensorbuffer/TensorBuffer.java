// Stand-in for TensorFlow Lite Support's TensorBuffer (AAR-only library): the float values of a tensor.
package org.tensorflow.lite.support.tensorbuffer;

public abstract class TensorBuffer {
    public abstract float[] getFloatArray();
}
