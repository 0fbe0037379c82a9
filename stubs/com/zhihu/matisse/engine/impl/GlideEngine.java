// Stand-in for the Matisse media picker's image engine (com.zhihu.matisse.engine.impl.GlideEngine): the
// system picker draws its own thumbnails, so it holds nothing.
package com.zhihu.matisse.engine.impl;

/**
 * Empty here, unlike Matisse's GlideEngine, which loads images through Glide.
 */
public class GlideEngine {
}
