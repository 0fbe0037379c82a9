/*
 * Sharpens at a sample distance of one texel.
 */
package app.effects;

import adjust.ContrastFilter;

/**
 * The last pass of a chain: sharpens by the given amount.
 */
public class OutputFilter extends ContrastFilter {

    public OutputFilter(float sharpness) {
        super(sharpness, 1);
    }
}
