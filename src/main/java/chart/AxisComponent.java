package chart;

import app.framework.Attachable;

/**
 * Attachable axis part that adds no members of its own.
 */
public interface AxisComponent extends Attachable
{
}
