/*
 * Creates stream-backed JSON generators and parsers. Output streams are wrapped in an
 * OutputStreamWriter with the given charset and handed to StreamJsonGenerator. Every input path
 * ends in d, which wraps a Reader for StreamJsonParser.
 */
package app.json;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import th.e_2;

public final class StreamJsonFactory extends th.b_2 {

    /**
     * The JVM initialises the nested holder class on first access, so INSTANCE is created once,
     * and only when it is first used.
     */
    public static final class SingletonHolder {
        public static final StreamJsonFactory INSTANCE = new StreamJsonFactory();
    }

    @Override
    public th.c_2 a(OutputStream out, Charset charset) {
        OutputStreamWriter writer = new OutputStreamWriter(out, charset);
        return new StreamJsonGenerator(new ik.b_2(writer));
    }

    @Override
    public e_2 b(InputStream in) {
        // UTF-8 is fixed here regardless of the stream's content.
        return d(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    @Override
    public e_2 c(InputStream in, Charset charset) {
        // A null charset falls back to b and so to UTF-8; a has no such fallback.
        if (charset == null) {
            return b(in);
        }
        return d(new InputStreamReader(in, charset));
    }

    @Override
    public e_2 d(Reader reader) {
        return new StreamJsonParser(this, new ik.a_2(reader));
    }
}
