package passthrough;

import gl.passes.BaseFilter;

/**
 * Passes its input on unchanged.
 */
public class PassFilter extends BaseFilter {
}
