/*
 * Watches a ViewGroup through an invisible child view and forwards three kinds of change to
 * registered c_2 listeners: the visible and stable insets, the frames of tracked inset animations,
 * and the group's background color. The cached values in c, d and e are compared with fresh ones,
 * so listeners hear only real changes. A new listener added with g() receives the cached insets
 * and color at once. h() removes the child view later, and l() drops a listener.
 */
package androidx.core.view.insets;

import a0.m0_2;
import a0.m1_2;
import a0.y0_2;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import s.b_2;

class d_2 {
    /**
     * Background color, taken from a ColorDrawable background; any other background, or none,
     * gives 0.
     */
    private int e;
    private final ArrayList b = new ArrayList();
    private b_2 c = b_2.e;
    private b_2 d = b_2.e;
    private final View a;

    d_2(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();
        this.e = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        // The child exists only to receive callbacks. A configuration change re-reads the parent's
        // background and notifies listeners only when the color differs from e.
        final View view = new View(viewGroup.getContext()) {
            @Override // android.view.View
            protected void onConfigurationChanged(Configuration configuration) {
                Drawable background2 = viewGroup.getBackground();
                int color = background2 instanceof ColorDrawable ? ((ColorDrawable) background2).getColor() : 0;
                if (d_2.this.e != color) {
                    d_2.this.e = color;
                    // Iterating from the end lets a listener remove itself during the callback
                    // without another listener being skipped.
                    for (int index = d_2.this.b.size() - 1; index >= 0; index--) {
                        ((c_2) d_2.this.b.get(index)).d(color);
                    }
                }
            }
        };
        this.a = view;
        // It never draws, so it adds no pixels to the group.
        view.setWillNotDraw(true);
        m0_2.Z(view, (target, windowInsets) -> {
            b_2 visible = d_2.this.i(windowInsets);
            b_2 stable = d_2.this.j(windowInsets);
            // Listeners are called only when either inset pair differs from the cached one, and
            // the insets are returned unchanged.
            if (!visible.equals(c) || !stable.equals(d)) {
                c = visible;
                d = stable;
                for (int index = b.size() - 1; index >= 0; index--) {
                    ((c_2) b.get(index)).c(visible, stable);
                }
            }
            return windowInsets;
        });
        m0_2.d0(view, new y0_2.b_2(0) {
            // Per-animation bitmask of the sides whose bounds differ, filled in e() and removed in
            // b().
            private final HashMap c = new HashMap();

            private boolean f(y0_2 animation) {
                // Only animations whose type mask includes the m1_2.q_2.c() type are tracked; all
                // others pass through untouched.
                return (animation.d() & m1_2.q_2.c()) != 0;
            }

            @Override // a0.y0_2.b_2
            public void b(y0_2 animation) {
                if (f(animation)) {
                    c.remove(animation);
                    for (int index = d_2.this.b.size() - 1; index >= 0; index--) {
                        ((c_2) d_2.this.b.get(index)).b();
                    }
                }
            }

            @Override // a0.y0_2.b_2
            public void c(y0_2 animation) {
                if (f(animation)) {
                    for (int index = d_2.this.b.size() - 1; index >= 0; index--) {
                        ((c_2) d_2.this.b.get(index)).e();
                    }
                }
            }

            @Override // a0.y0_2.b_2
            public m1_2 d(m1_2 windowInsets, List list) {
                // Sides that no tracked animation moves keep 1.0. For example, one tracked
                // animation with mask 8 and a() of 0.3 gives rect (1, 1, 1, 0.3) and types 8. A
                // second animation with mask 2 also sets top and makes types 10.
                RectF rect = new RectF(1.0f, 1.0f, 1.0f, 1.0f);
                int types = 0;
                for (int index = list.size() - 1; index >= 0; index--) {
                    y0_2 animation = (y0_2) list.get(index);
                    Integer sides = (Integer) c.get(animation);
                    if (sides != null) {
                        int intValue = sides;
                        float value = animation.a();
                        if ((intValue & 1) != 0) {
                            rect.left = value;
                        }
                        if ((intValue & 2) != 0) {
                            rect.top = value;
                        }
                        if ((intValue & 4) != 0) {
                            rect.right = value;
                        }
                        if ((intValue & 8) != 0) {
                            rect.bottom = value;
                        }
                        types |= intValue;
                    }
                }
                b_2 insets = d_2.this.i(windowInsets);
                for (int index = d_2.this.b.size() - 1; index >= 0; index--) {
                    ((c_2) d_2.this.b.get(index)).a(types, insets, rect);
                }
                return windowInsets;
            }

            @Override // a0.y0_2.b_2
            public y0_2.a_2 e(y0_2 animation, y0_2.a_2 bounds) {
                if (!f(animation)) {
                    return bounds;
                }
                b_2 lower = bounds.b();
                b_2 upper = bounds.a();
                // Bit flags: 1 = left, 2 = top, 4 = right, 8 = bottom
                int sides = lower.a != upper.a ? 1 : 0;
                if (lower.b != upper.b) {
                    sides |= 2;
                }
                if (lower.c != upper.c) {
                    sides |= 4;
                }
                if (lower.d != upper.d) {
                    sides |= 8;
                }
                this.c.put(animation, Integer.valueOf(sides));
                return bounds;
            }
        });
        // Index 0 places the view first among the children, so it is drawn beneath the others.
        viewGroup.addView(this.a, 0);
    }

    private b_2 i(m1_2 windowInsets) {
        // Combines the f() insets of the two q_2 types through b_2.b; j() does the same with g().
        return b_2.b(windowInsets.f(m1_2.q_2.c()), windowInsets.f(m1_2.q_2.d()));
    }

    private b_2 j(m1_2 windowInsets) {
        return b_2.b(windowInsets.g(m1_2.q_2.c()), windowInsets.g(m1_2.q_2.d()));
    }

    void g(c_2 listener) {
        // Duplicates are ignored, so a listener is never called twice for one change.
        if (this.b.contains(listener)) {
            return;
        }
        this.b.add(listener);
        // The new listener gets the cached state at once instead of waiting for the next change.
        listener.c(this.c, this.d);
        listener.d(this.e);
    }

    void h() {
        // Removal is posted to run later on the view's queue, and the parent check covers a view
        // that is already detached.
        this.a.post(() -> {
            ViewParent parent = this.a.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.a);
            }
        });
    }

    /**
     * True while at least one listener is registered.
     */
    boolean k() {
        return !this.b.isEmpty();
    }

    void l(c_2 listener) {
        this.b.remove(listener);
    }

    /**
     * Callbacks fired by the monitor: c() with new insets, d() with a new color, and e() and b()
     * when the animation callback's c() and b() see a tracked animation. a() is called on each
     * animation frame with the side mask, the current insets and the per-side values.
     */
    interface c_2 {
        void b();

        void a(int types, b_2 insets, RectF values);

        void e();

        void d(int color);

        void c(b_2 visible, b_2 stable);
    }
}
