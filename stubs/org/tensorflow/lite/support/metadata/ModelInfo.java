package org.tensorflow.lite.support.metadata;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import flatbuf.FlatTable;
import tflite.Model;

/**
 * Stand-in for TFLite Support's ModelInfo (an AAR this build can't use): the model's root table
 * and the tensor indices of its first subgraph's inputs and outputs.
 */
public final class ModelInfo {
    public final Model model = new Model();
    public final List<Integer> inputTensors;
    public final List<Integer> outputTensors;

    public ModelInfo(ByteBuffer buffer) {
        model.root(buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN));
        // Model field 2 lists the subgraphs; a subgraph's fields 1 and 2 list its input and output
        // tensor indices.
        FlatTable subgraph = model.table(model.offset(8), 0);
        inputTensors = indices(subgraph, 6);
        outputTensors = indices(subgraph, 8);
    }

    private static List<Integer> indices(FlatTable table, int slot) {
        List<Integer> list = new ArrayList<>();
        int offset = table.offset(slot);
        for (int i = 0; offset != 0 && i < table.vectorLength(offset); i++) {
            list.add(table.buffer.getInt(table.vector(offset) + i * 4));
        }
        return list;
    }
}
