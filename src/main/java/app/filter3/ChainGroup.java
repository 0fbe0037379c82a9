/*
 * Wires filters into a straight chain inside a FilterGroup and makes the group speak for its first
 * filter's parameters. Subclasses pass their passes in drawing order and need no further wiring.
 */
package app.filter3;

import gl.passes.BaseFilter;
import gl.passes.FilterGroup;

/**
 * Filters drawn one after another; the group's parameters are those of its first filter.
 */
public class ChainGroup extends FilterGroup {
    protected final BaseFilter first;

    /**
     * The first filter takes the group's input, each later one targets the next, and the last
     * targets the group so its output leaves the group. An empty chain throws
     * ArrayIndexOutOfBoundsException at chain[0].
     */
    public ChainGroup(BaseFilter... chain) {
        first = chain[0];
        addInitialFilter(first);
        for (int i = 1; i < chain.length; i++) {
            chain[i - 1].addTarget(chain[i]);
            addFilter(chain[i]);
        }
        chain[chain.length - 1].addTarget(this);
        setTerminalFilter(chain[chain.length - 1]);
    }

    @Override
    public float getParam(String key) {
        // Only the first filter's parameters are reachable here; subclasses such as CartoonGroup
        // route other keys themselves.
        return first.getParam(key);
    }

    @Override
    public void setParam(String key, float value) {
        first.setParam(key, value);
    }
}
