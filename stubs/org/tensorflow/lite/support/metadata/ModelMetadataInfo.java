package org.tensorflow.lite.support.metadata;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import flatbuf.FlatTable;

/**
 * Stand-in for TFLite Support's ModelMetadataInfo (an AAR this build can't use): the metadata
 * parser version a model asks for and the metadata of its first subgraph's tensors.
 */
public final class ModelMetadataInfo {
    public final String minParserVersion;
    public final List<FlatTable> inputTensorMetadata;
    public final List<FlatTable> outputTensorMetadata;

    public ModelMetadataInfo(ByteBuffer buffer) {
        FlatTable metadata = new FlatTable().root(buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN));
        // ModelMetadata field 7 is min_parser_version and field 3 the subgraph metadata; a
        // subgraph's fields 2 and 3 hold its input and output tensor metadata.
        int versionOffset = metadata.offset(18);
        minParserVersion = versionOffset != 0 ? metadata.string(metadata.position + versionOffset) : null;
        int subgraphs = metadata.offset(10);
        FlatTable subgraph = subgraphs != 0 && metadata.vectorLength(subgraphs) > 0 ? metadata.table(subgraphs, 0) : null;
        inputTensorMetadata = tables(subgraph, 8);
        outputTensorMetadata = tables(subgraph, 10);
    }

    private static List<FlatTable> tables(FlatTable table, int slot) {
        List<FlatTable> list = new ArrayList<>();
        int offset = table != null ? table.offset(slot) : 0;
        for (int i = 0; offset != 0 && i < table.vectorLength(offset); i++) {
            list.add(table.table(offset, i));
        }
        return list;
    }
}
