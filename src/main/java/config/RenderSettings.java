/*
 * Holds one process-wide render-quality flag as a static field.
 */
package config;

/**
 * Render quality: the groups take their costlier passes when set.
 */
public class RenderSettings {
    public static boolean highQuality;
}
