package storage;

/** Protobuf message hash step, outlined by R8: the field number, then the room for its value. */
public class StorageSpaceValidator {

    public static int combine(int hash, int fieldFactor, int fieldNumber, int valueFactor) {
        return (fieldFactor * hash + fieldNumber) * valueFactor;
    }
}
