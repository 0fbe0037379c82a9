/*
 * Marks effects as surface listeners; it adds no members of its own.
 */
package app.effect;

import surface.SurfaceListener;

public interface Effect extends SurfaceListener {
}
