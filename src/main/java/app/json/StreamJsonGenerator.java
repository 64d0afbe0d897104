/*
 * Forwards field names, flush and close to an ik.b_2 writer. The constructor sets that writer's p
 * flag before any output is written.
 */
package app.json;

import java.io.IOException;

public final class StreamJsonGenerator extends th.c_2 {
    public final ik.b_2 writer;

    public StreamJsonGenerator(ik.b_2 writer) {
        this.writer = writer;
        writer.p = true;
    }

    @Override
    public void d(String name) {
        this.writer.h0(name);
    }

    @Override
    public void close() {
        this.writer.close();
    }

    @Override
    public void flush() throws IOException {
        this.writer.flush();
    }
}
