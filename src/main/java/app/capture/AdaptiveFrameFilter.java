/*
 * Adjusts a shared detail level from the frame rate and redraws each processed frame into an
 * attached FrameTarget. onTextureReady processes the incoming texture at the source's size and
 * then asks the target to render; renderWith draws at the target's size. Both size changes happen
 * under one lock, so one pass cannot resize the other in the middle of a draw. setTarget must be
 * called before frames arrive for the target to receive them.
 */
package app.capture;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import render.BaseRenderer;

import render.FrameSource;

import surface.SurfaceListener;

import texture.Texture;

import util.RenderPass;

import encoder.FrameTarget;

public class AdaptiveFrameFilter extends BaseRenderer implements SurfaceListener {
    private FrameSource source;
    public FrameTarget frameTarget = null;
    Lock lock = new ReentrantLock();
    long lastFrameTime;
    boolean targetAttached = false;
    long frameCounter = 0;
    int slowFrameCount = 0;
    /**
     * Static, so every instance reads and lowers the same value, and each new instance resets it
     * to 3.
     */
    public static int detailLevel = 3;
    public AdaptiveFrameFilter(FrameSource source) {
        this.source = source;
        detailLevel = 3;
    }

    public void renderWith(RenderPass renderPass, int textureId) {
        if (this.frameTarget != null) {
            this.lock.lock();
            try {
                setSize(this.frameTarget.getWidth(), this.frameTarget.getHeight());
                renderPass.begin();
                renderTo(textureId);
                renderPass.end();
            } finally {
                this.lock.unlock();
            }
        }
    }
    public void setTarget(FrameTarget frameTarget) {
        this.frameTarget = frameTarget;
        lastFrameTime = 0;
        frameCounter = 0;
        targetAttached = true;
    }

    @Override
    public void onTextureReady(int textureId, Texture texture, boolean newData) {
        this.inputTextureId = textureId;
        long currentTimeMillis = System.currentTimeMillis();
        // With integer division, an elapsed time of 84 ms gives 1000/84 = 11 and counts as slow,
        // while 83 ms gives 12 and does not. An elapsed time of 0 resets the count. Just after
        // setTarget, lastFrameTime is 0, so elapsed is the whole clock value and the frame counts
        // as slow.
        long elapsed = currentTimeMillis - this.lastFrameTime;
        this.lastFrameTime = currentTimeMillis;
        // Lower the detail level after more than four consecutive frames below 12 fps
        if (elapsed > 0 && 1000 / elapsed < 12) {
            this.slowFrameCount++;
            if (this.slowFrameCount > 4) {
                int level = detailLevel;
                if (level > 0) {
                    detailLevel = level - 1;
                }
                this.slowFrameCount = 0;
            }
        } else {
            this.slowFrameCount = 0;
        }
        try {
            this.lock.lock();
            setSize(this.source.getWidth(), this.source.getHeight());
            processFrame();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.lock.unlock();
        }
        if (this.targetAttached) {
            // Restamped after processing, so the next interval is measured from the end of this
            // frame's work.
            this.lastFrameTime = System.currentTimeMillis();
            this.frameTarget.requestRender(this);
        }
    }

    @Override
    protected void configure() {
        setSize(this.source.getWidth(), this.source.getHeight());
        super.configure();
    }
    public void clearTarget() {
        synchronized (this) {
            frameTarget = null;
            targetAttached = false;
        }
    }
}
