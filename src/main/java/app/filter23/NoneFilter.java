package app.filter23;

import gl.passes.BaseFilter;

/**
 * No effect: the picture as it is.
 */
public class NoneFilter extends BaseFilter {
}
