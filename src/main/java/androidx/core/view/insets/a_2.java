/*
 * Tracks inset state from a d_2 monitor and recomputes it through j() when insets settle. The
 * constructor starts the visible insets equal to the stable ones and then registers with the
 * monitor. The monitor's g() at once pushes the current insets and color back through c() and d().
 * The monitor's animation callbacks raise and lower the counter in e, and g() detaches from the
 * monitor only once.
 */
package androidx.core.view.insets;

import android.graphics.RectF;

import androidx.activity.result.c_2;

import java.util.ArrayList;
import java.util.List;

import s.b_2;

class a_2 implements d_2.c_2 {
    /**
     * Count of inset animations in progress, raised by e() and lowered by b().
     */
    private int e;
    private final ArrayList a = new ArrayList();
    private b_2 c;
    private final d_2 b;
    private boolean f;
    private b_2 d = b_2.e;

    a_2(d_2 monitor, List list) {

        f(list, false);
        f(list, true);

        this.c = this.d;
        monitor.g(this);
        this.b = monitor;
    }

    private void f(List list, boolean flag) {
        if (list.size() <= 0) {
            return;
        }
        c_2.a(list.get(0));
        throw null;
    }

    private void j() {
        b_2 insets = b_2.e;
        for (int index = this.a.size() - 1; index >= 0; index--) {
            c_2.a(this.a.get(index));
            throw null;
        }
    }

    @Override
    public void a(int types, b_2 insets, RectF values) {
        for (int index = this.a.size() - 1; index >= 0; index--) {
            c_2.a(this.a.get(index));
            throw null;
        }
    }

    @Override
    public void b() {
        // Recompute only when the count goes from one running animation to none. With two running,
        // the ends take e from 2 to 1 (no call) and then from 1 to 0 (calls j()). An extra end at
        // zero makes e negative and does not recompute.
        boolean wasAnimating = this.e > 0;
        int remaining = this.e - 1;
        this.e = remaining;
        if (wasAnimating && remaining == 0) {
            j();
        }
    }

    @Override
    public void c(b_2 visible, b_2 stable) {
        // Both values are stored before j() so that the recomputation sees the new pair.
        this.c = visible;
        this.d = stable;
        j();
    }

    @Override
    public void d(int color) {
        for (int index = this.a.size() - 1; index >= 0; index--) {
            c_2.a(this.a.get(index));
            throw null;
        }
    }

    @Override
    public void e() {
        this.e++;
    }

    void g() {
        if (this.f) {
            return;
        }
        // The flag is set before unregistering, so any later call returns early.
        this.f = true;
        this.b.l(this);
        for (int index = this.a.size() - 1; index >= 0; index--) {
            c_2.a(this.a.get(index));
            throw null;
        }
        this.a.clear();
    }

    d0.a_2 h(int index) {
        c_2.a(this.a.get(index));
        return null;
    }

    int i() {
        return this.a.size();
    }
}
