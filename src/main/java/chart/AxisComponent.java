/*
 * Declares no members of its own; implementers need only IAttachable's contract.
 */
package chart;

import com.scichart.core.framework.IAttachable;

public interface AxisComponent extends IAttachable
{
}
