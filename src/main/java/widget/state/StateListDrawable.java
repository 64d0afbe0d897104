/*
 * Drawable that shows one child per view state. A StateListState holds a state set for each child,
 * and on every state change the first child whose set matches is selected, falling back to the
 * wildcard entry. Drawables built from the same constant state share its state-set array until
 * mutate copies it, so edits after mutate stay local to one drawable.
 */
package widget.state;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

import widget.state.b_2;

@SuppressLint("RestrictedAPI")
public class StateListDrawable extends b_2 {
    /**
     * Typed view of the installed constant state, kept in step with it by e.
     */
    public StateListState state;
    /**
     * Set by the first mutate so the state-set copy happens only once.
     */
    public boolean mutated;

    public StateListDrawable(StateListState stateListState, Resources resources) {
        // Wraps the given state in a new StateListState owned by this drawable, then picks the
        // child for the current state so it is correct before any state change arrives.
        e(new StateListState(stateListState, this, resources));
        onStateChange(getState());
    }

    @Override
    public final void applyTheme(Resources.Theme theme) {
        super.applyTheme(theme);

        // Re-runs child selection for the current state after the theme is applied.
        onStateChange(getState());
    }

    // Installs the constant state and re-selects the current child drawable from it.
    @Override
    public void e(b_2.c_2 constantState) {
        this.k = constantState;
        int currentIndex = this.q;
        // A negative current index means no child is selected, so nothing is fetched or set up.
        if (currentIndex >= 0) {
            Drawable drawable = constantState.d(currentIndex);
            m = drawable;
            if (drawable != null) {
                c(drawable);
            }
        }
        n = null;
        if (constantState instanceof StateListState) {
            state = (StateListState) constantState;
        }
    }

    public StateListState cloneConstantState() {
        // Resources are passed as null, and the new state shares the state-set array until a later
        // mutate copies it.
        return new StateListState(state, this, null);
    }

    @Override
    public Drawable mutate() {
        if (!mutated) {
            super.mutate();
            state.e();
            mutated = true;
        }
        return this;
    }

    @Override
    public b_2.c_2 b() {
        return cloneConstantState();
    }

    public static class StateListState extends b_2.c_2 {
        public int[][] stateSets;

        public StateListState(StateListState stateListState, StateListDrawable drawable, Resources resources) {
            super(stateListState, drawable, resources);
            if (stateListState != null) {
                // The source's state-set array is shared by reference, not copied.
                stateSets = stateListState.stateSets;
            } else {
                stateSets = new int[g_4.length][];
            }
        }

        // Copies the state sets so that a mutated drawable no longer shares them.
        @Override
        public void e() {
            final int[][] oldStateSets = stateSets;
            final int[][] newStateSets = new int[oldStateSets.length][];

            // Null entries stay null; each non-null inner array is cloned.
            for (int j = oldStateSets.length - 1; j >= 0; j--) {
                newStateSets[j] = stateSets[j] != null ? ((int[]) stateSets[j].clone()) : null;
            }
            stateSets = newStateSets;
        }

        public final int indexOfMatchingState(final int[] stateSet) {
            final int[][] stateSets = this.stateSets;
            // Only the first h entries are searched and the first match wins, so earlier entries
            // take priority; -1 means no entry matched.
            final int j = this.h;
            for (int i = 0; i < j; i += 1) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Drawable newDrawable() {
            // Both overloads build a drawable whose constructor wraps this state, so the new
            // drawable starts out sharing its state sets.
            return new StateListDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources resources) {
            return new StateListDrawable(this, resources);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        final boolean changed = super.onStateChange(stateSet);
        // When no entry matches, the wildcard entry is tried; the result is true if either the
        // superclass or the child selection reported a change.
        int idx = state.indexOfMatchingState(stateSet);
        if (idx < 0) {
            idx = state.indexOfMatchingState(StateSet.WILD_CARD);
        }
        return d(idx) || changed;
    }

    public StateListDrawable() {

    }
}
