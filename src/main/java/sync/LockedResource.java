package sync;

import egl.EglCore;

import flatbuf.FlatTable;

import gles.Checks;

import org.tensorflow.lite.support.metadata.ByteBufferChannel;
import org.tensorflow.lite.support.metadata.ModelInfo;
import org.tensorflow.lite.support.metadata.ModelMetadataInfo;
import org.tensorflow.lite.support.metadata.ZipFile;

import tflite.Metadata;
import tflite.Model;
import tflite.ModelBuffer;

import org.tensorflow.lite.support.common.internal.SupportPreconditions;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.List;
import java.util.zip.ZipException;

/**
 * The types of handle and guard depend on the constructor: an EGL surface with its EglCore, a file
 * channel with its lock, or model info with its metadata (or null). Each method assumes the
 * matching constructor was used.
 */
public final class LockedResource {
    public Object handle;
    public final Object guard;

    public LockedResource(EglCore context, SurfaceTexture surfaceTexture) {
        // Starts with no surface, so the already-created check in createSurface passes.
        this.handle = EGL14.EGL_NO_SURFACE;
        this.guard = context;
        createSurface(surfaceTexture);
    }

    public LockedResource(FileChannel fileChannel, FileLock fileLock) {
        this.handle = fileChannel;
        this.guard = fileLock;
    }

    public LockedResource(ByteBuffer byteBuffer) throws EOFException {
        ModelInfo modelInfo = new ModelInfo(byteBuffer);
        this.handle = modelInfo;
        FlatTable model = (Model) modelInfo.model;
        // Vtable offset 16 of the model table is the metadata vector. An offset of 0 means the
        // field is absent and is read as length 0.
        int metadataVectorOffset = model.offset(16);
        ByteBuffer metadataBuffer;
        // Look up the buffer referenced by the "TFLITE_METADATA" metadata entry.
        findMetadata: {
            if ((metadataVectorOffset != 0 ? model.vectorLength(metadataVectorOffset) : 0) != 0) {
                int i = 0;
                while (true) {
                    int countOffset = model.offset(16);
                    if (i >= (countOffset != 0 ? model.vectorLength(countOffset) : 0)) {
                        break;
                    }
                    FlatTable entry = new Metadata();
                    int entriesOffset = model.offset(16);
                    if (entriesOffset != 0) {
                        // Vector items are 4-byte offsets, so item i sits at the vector start plus
                        // i*4 and is followed indirectly to its table.
                        entry.init(model.indirect(i * 4 + model.vector(entriesOffset)), model.buffer);
                    } else {
                        entry = null;
                    }
                    int nameOffset = entry.offset(4);
                    if ("TFLITE_METADATA".equals(nameOffset != 0 ? entry.string(nameOffset + entry.position) : null)) {
                        int bufferIndexOffset = entry.offset(6);
                        // The buffer index is stored unsigned. Masking with 0xffffffff widens it
                        // before it is narrowed back to int.
                        int bufferIndex = (int) (bufferIndexOffset != 0 ? entry.buffer.getInt(bufferIndexOffset + entry.position) & 0xffffffffL : 0L);
                        FlatTable bufferTable = new ModelBuffer();
                        int buffersOffset = model.offset(12);
                        if (buffersOffset != 0) {
                            bufferTable.init(model.indirect(bufferIndex * 4 + model.vector(buffersOffset)), model.buffer);
                        } else {
                            bufferTable = null;
                        }
                        // A matched metadata buffer with no data ends the search with no metadata.
                        int dataOffset = bufferTable.offset(4);
                        if (dataOffset == 0) {
                            break;
                        }
                        // Works on a duplicate so the shared model buffer keeps its position and
                        // limit. The view spans exactly the data bytes.
                        metadataBuffer = bufferTable.buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
                        int start = bufferTable.vector(dataOffset);
                        ((Buffer) metadataBuffer).position(start);
                        ((Buffer) metadataBuffer).limit(bufferTable.vectorLength(dataOffset) + start);
                        break findMetadata;
                    }
                    i++;
                }
            }
            // Reached when there are no metadata entries, no entry matches, or the matched buffer
            // holds no data.
            metadataBuffer = null;
        }
        if (metadataBuffer != null) {
            ModelMetadataInfo metadataInfo = new ModelMetadataInfo(metadataBuffer);
            this.guard = metadataInfo;
            // Metadata that needs a parser newer than 1.5.0 only prints a warning, and loading
            // continues.
            String minParserVersion = metadataInfo.minParserVersion;
            boolean supported;
            if (minParserVersion != null) {
                String[] required = minParserVersion.split("\\.", 0);
                String[] current = "1.5.0".split("\\.", 0);
                int max = Math.max(required.length, current.length);
                int comparison = 0;
                // Compares the versions part by part, treating missing parts as 0. For example,
                // 1.5 equals 1.5.0, while 1.10.0 is newer than 1.5.0. A non-numeric part throws
                // NumberFormatException.
                for (int k = 0; k < max; k++) {
                    comparison = Integer.valueOf(k < required.length ? Integer.parseInt(required[k]) : 0)
                            .compareTo(Integer.valueOf(k < current.length ? Integer.parseInt(current[k]) : 0));
                    if (comparison != 0) {
                        break;
                    }
                }
                supported = comparison <= 0;
            } else {
                supported = true;
            }
            if (!supported) {
                System.err.printf("<Warning> Some fields in the metadata belong to a future schema. The minimum parser version required is %s, but the version of the current metadata parser is %s", ((ModelMetadataInfo) this.guard).minParserVersion, "1.5.0");
            }
            // The model and the metadata must list the same number of input tensors and of output
            // tensors. The message gives both counts.
            SupportPreconditions.checkArgument(((List) ((ModelInfo) this.handle).inputTensors).size() == ((ModelMetadataInfo) this.guard).inputTensorMetadata.size(), String.format("The number of input tensors in the model is %d. The number of input tensors that recorded in the metadata is %d. These two values does not match.", Integer.valueOf(((List) ((ModelInfo) this.handle).inputTensors).size()), Integer.valueOf(((ModelMetadataInfo) this.guard).inputTensorMetadata.size())));
            SupportPreconditions.checkArgument(((ModelInfo) this.handle).outputTensors.size() == ((ModelMetadataInfo) this.guard).outputTensorMetadata.size(), String.format("The number of output tensors in the model is %d. The number of output tensors that recorded in the metadata is %d. These two values does not match.", Integer.valueOf(((ModelInfo) this.handle).outputTensors.size()), Integer.valueOf(((ModelMetadataInfo) this.guard).outputTensorMetadata.size())));
        } else {
            this.guard = null;
        }
        // Tries to read the buffer as a zip archive. A ZipException, as for a buffer that is not
        // one, is ignored.
        try {
            ZipFile.createFrom(new ByteBufferChannel(byteBuffer));
        } catch (ZipException unused) {
        }
    }

    /**
     * Takes an exclusive file lock on generatefid.lock in the files directory, which blocks until
     * the lock is free and holds across processes. On any failure, including an Error, it releases
     * what was opened and returns null.
     */
    public static LockedResource acquire(Context context) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            fileChannel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            fileLock = fileChannel.lock();
            return new LockedResource(fileChannel, fileLock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException unused) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                    return null;
                } catch (IOException unused2) {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Only one surface may be created per object; a second call after success throws.
     */
    public void createSurface(Object obj) {
        if (((EGLSurface) this.handle) != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        EglCore eglCore = (EglCore) this.guard;
        EGLDisplay eGLDisplay = eglCore.display;
        EGLConfig eGLConfig = eglCore.config;
        // eglCore.settings must not be null, or getClass() throws here.
        eglCore.settings.getClass();
        EGLSurface surface = EGL14.eglCreateWindowSurface(eGLDisplay, eGLConfig, obj, new int[]{12344}, 0);
        Checks.checkEglError("eglCreateWindowSurface");
        if (surface == null) {
            throw new RuntimeException("surface was null");
        }
        this.handle = surface;
        if (surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateWindowSurface");
        }
    }

    /**
     * Valid only for objects from acquire. The lock is released before the channel is closed, and
     * failures are logged, not thrown.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.guard).release();
            ((FileChannel) this.handle).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
