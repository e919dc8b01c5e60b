/*
 * Single-method contract that turns a File into a value of type T.
 */
package app.device;

import java.io.File;

public interface FileParser<T> {
    T parse(File file);
}
