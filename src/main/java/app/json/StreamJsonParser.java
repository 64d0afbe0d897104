/*
 * Pulls JSON tokens one at a time from an ik.a_2 reader and keeps the latest in currentToken and
 * currentText. Each call to d() first steps into a container signalled by the previous token, then
 * peeks at the next item and maps it through s.e_2.d to a token. stack holds one slot per open
 * container, and that slot carries the latest field name seen in it. d() pushes and pops the
 * stack, while x() leaves it alone.
 */
package app.json;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

import th.e_2;
import th.h_2;

public final class StreamJsonParser extends e_2 {
    public h_2 currentToken;
    public String currentText;
    public final StreamJsonFactory factory;
    public final ik.a_2 reader;
    /**
     * Starts empty. Each open container adds a null slot, which FIELD_NAME later overwrites.
     */
    public ArrayList<String> stack = new ArrayList<>();

    public StreamJsonParser(StreamJsonFactory factory, ik.a_2 reader) {
        this.factory = factory;
        this.reader = reader;
        reader.l = false;
    }

    /**
     * Throws unless the current token is VALUE_NUMBER_INT or VALUE_NUMBER_FLOAT, so a null token
     * also throws.
     */
    public void checkNumberToken() throws IOException {
        h_2 token = this.currentToken;
        if (token != h_2.VALUE_NUMBER_INT && token != h_2.VALUE_NUMBER_FLOAT) {
            throw new IOException("Token is not a number");
        }
    }

    // Skips the rest of the array or object that the current token opens.
    @Override
    public e_2 x() {
        // After reader.D0(), ordinal 0 becomes END_ARRAY with "]" and ordinal 2 becomes END_OBJECT
        // with "}". A null token or any other ordinal changes nothing, and no stack slot is popped
        // here.
        h_2 token = this.currentToken;
        if (token != null) {
            int i = token.ordinal();
            if (i != 0) {
                if (i == 2) {
                    this.reader.D0();
                    this.currentText = "}";
                    this.currentToken = h_2.END_OBJECT;
                }
            } else {
                this.reader.D0();
                this.currentText = "]";
                this.currentToken = h_2.END_ARRAY;
            }
        }
        return this;
    }

    @Override
    public h_2 d() {
        // The push happens on the call after the token was reported, so the stack gains its slot
        // one call late. Ordinal 0 calls reader.a() and ordinal 2 calls reader.d().
        h_2 token = this.currentToken;
        if (token != null) {
            // Step into the array or object opened by the previous token.
            int i = token.ordinal();
            if (i != 0) {
                if (i == 2) {
                    this.reader.d();
                    this.stack.add(null);
                }
            } else {
                this.reader.a();
                this.stack.add(null);
            }
        }
        // If q0 throws EOFException, peeked keeps 10, and that value is what s.e_2.d receives.
        int peeked = 10;
        try {
            peeked = this.reader.q0();
        } catch (EOFException unused) {
        }
        switch (s.e_2.d(peeked)) {
            case 0:
                this.currentText = "[";
                this.currentToken = h_2.START_ARRAY;
                break;
            case 1:
                this.currentText = "]";
                this.currentToken = h_2.END_ARRAY;
                // Pops the slot pushed on entry. The list must not be empty here, or remove throws
                // IndexOutOfBoundsException.
                ArrayList<String> arrayStack = this.stack;
                arrayStack.remove(arrayStack.size() - 1);
                this.reader.i();
                break;
            case 2:
                this.currentText = "{";
                this.currentToken = h_2.START_OBJECT;
                break;
            case 3:
                this.currentText = "}";
                this.currentToken = h_2.END_OBJECT;
                ArrayList<String> objectStack = this.stack;
                objectStack.remove(objectStack.size() - 1);
                this.reader.t();
                break;
            case 4:
                String name = this.reader.c0();
                this.currentText = name;
                this.currentToken = h_2.FIELD_NAME;
                ArrayList<String> fieldStack = this.stack;
                // The name replaces the top slot instead of being pushed, so depth stays equal to
                // the number of open containers.
                fieldStack.set(fieldStack.size() - 1, name);
                break;
            case 5:
                this.currentText = this.reader.k0();
                this.currentToken = h_2.VALUE_STRING;
                break;
            case 6:
                String text = this.reader.k0();
                this.currentText = text;
                // Only a '.' decides the type: "15" and "1e5" become VALUE_NUMBER_INT, while "1.5"
                // becomes VALUE_NUMBER_FLOAT.
                this.currentToken = text.indexOf('.') == -1 ? h_2.VALUE_NUMBER_INT : h_2.VALUE_NUMBER_FLOAT;
                break;
            case 7:
                // M()'s result alone chooses VALUE_TRUE or VALUE_FALSE.
                if (this.reader.M()) {
                    this.currentText = "true";
                    this.currentToken = h_2.VALUE_TRUE;
                    break;
                } else {
                    this.currentText = "false";
                    this.currentToken = h_2.VALUE_FALSE;
                    break;
                }
            case 8:
                this.currentText = "null";
                this.currentToken = h_2.VALUE_NULL;
                this.reader.h0();
                break;
            default:
                // Clearing both fields makes d() return null.
                this.currentText = null;
                this.currentToken = null;
                break;
        }
        return this.currentToken;
    }

    @Override // th.e_2
    public void close() throws IOException {
        this.reader.close();
    }
}
