/*
 * Immutable pair of two values with component-wise equality, hashing and a readable string form.
 */
package app.util3;

import app.util3.b_2;

public final class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) o;
        // Each component is compared through b_2.a; type parameters play no part, so any two Pairs
        // with matching components are equal.
        return b_2.a(other.first, this.first)
                && b_2.a(other.second, this.second);
    }

    @Override
    public final String toString() {
        return "Pair{" + first + " " + second + "}";
    }

    @Override
    public final int hashCode() {
        // Null components hash as 0 and the halves are XORed, so Pair(a, b) and Pair(b, a) share a
        // hash code.
        return ((first == null) ? 0 : first.hashCode())
                ^ ((second == null) ? 0 : second.hashCode());
    }
}
