/*
 * Labeled source of strings delivered as a ValueStream, with a reset operation.
 */
package app.source;

import app.data.ValueStream;

public interface StringSource {

	String getLabel();

	ValueStream<String> getItems();

	void reset();
}
