package protocol;

import com.google.protobuf.Descriptors;

/** Protobuf message hash start, outlined by R8: the descriptor, then the first field number and the room for its value. */
public class HashSeeds {

    public static int seed(Descriptors.Descriptor descriptor, int base, int fieldFactor, int fieldNumber, int valueFactor) {
        return ((base + descriptor.hashCode()) * fieldFactor + fieldNumber) * valueFactor;
    }
}
