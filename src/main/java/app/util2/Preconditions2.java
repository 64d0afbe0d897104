/*
 * Returns its argument unchanged, or throws NullPointerException carrying String.valueOf of the
 * message when the argument is null.
 */
package app.util2;

public final class Preconditions2 {

    public static <T> T checkNotNull(T obj, Object errorMessage) {
        if(obj == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return obj;
        }
    }

}
