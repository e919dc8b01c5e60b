/*
 * Checked exception whose message is either given text or the name of an `IterativeStockwellError`
 * constant.
 */
package io.valmerix.stockwell;

public class IterativeStockwellException extends Exception {
    public IterativeStockwellException(String message) {
        super(message);
    }

    public IterativeStockwellException(IterativeStockwellError error) {
        this(error.name());
    }
}
