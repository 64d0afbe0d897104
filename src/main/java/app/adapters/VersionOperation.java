/*
 * Gathers several unrelated, stateless behaviours behind six shared constants that differ only in
 * kind. execute() asks the health service for its API version, and then() always yields 403
 * whatever the task. parse() and apply() branch on kind. Between them they cover generic JSON
 * value parsing, BinaryImage parsing, database snapshots and writing a Message to bytes through
 * Encoder.WRITER.
 */
package app.adapters;

import android.os.RemoteException;
import android.util.Base64;
import android.util.JsonReader;

import androidx.health.platform.client.impl.ipc.RemoteOperation;
import androidx.health.platform.client.service.IHealthDataService;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

import sql.Database;
import proto.ProtoWriter;
import encoding.Schema;
import messaging.ChatMessageDataSource;
import messaging.Encoder;
import payloads.Message;
import report.BinaryImage;
import report.Payload;
import json.JsonParsing;

public final class VersionOperation implements RemoteOperation, mapping.Mapper, JsonParsing.JsonAdapter, Continuation, Transformer {
    public static final VersionOperation KIND_ZERO = new VersionOperation(0);
    public static final VersionOperation KIND_ONE = new VersionOperation(1);
    public static final VersionOperation KIND_TWO = new VersionOperation(2);
    public static final VersionOperation KIND_THREE = new VersionOperation(3);
    public static final VersionOperation KIND_FOUR = new VersionOperation(4);
    public static final VersionOperation KIND_FIVE = new VersionOperation(5);
    public final int kind;

    public VersionOperation(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object execute(Object service) throws RemoteException {
        // Calls the bound service and returns its API version, boxed, as the operation's result.
        return ((IHealthDataService) service).getApiVersion();
    }

    @Override
    public final Object then(Task task) {
        Object lock = ChatMessageDataSource.lock;
        // The task is never inspected, so a continuation built on this completes with Integer 403
        // even when the preceding task failed.
        return 403;
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 2:
                // Kind 2 hands the reader to the generic value parser. Every other kind parses a
                // BinaryImage object.
                return JsonParsing.parseValue(jsonReader);
            default: {
                Schema schema = JsonParsing.SCHEMA;
                BinaryImage.Builder builder = new BinaryImage.Builder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    switch (name) {
                        case "name": {
                            String value = jsonReader.nextString();
                            Objects.requireNonNull(value, "Null name");
                            builder.name = value;
                            continue;
                        }
                        case "size":
                            builder.size = jsonReader.nextLong();
                            continue;
                        case "uuid": {
                            // The uuid arrives as Base64 text. Flag 2 is Base64.NO_WRAP, and the
                            // decoded bytes are read back into a String with Payload.CHARSET.
                            // Malformed Base64 makes decode throw IllegalArgumentException.
                            byte[] bytes = Base64.decode(jsonReader.nextString(), 2);
                            builder.uuid = new String(bytes, Payload.CHARSET);
                            continue;
                        }
                        case "baseAddress":
                            builder.baseAddress = jsonReader.nextLong();
                            continue;
                        // Unrecognised keys are skipped, so extra fields in the object are
                        // tolerated.
                        default:
                            jsonReader.skipValue();
                            continue;
                    }
                }
                jsonReader.endObject();
                return builder.build();
            }
        }
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 1:
                // Kind 1 maps a Database to its snapshot. All other kinds treat the value as a
                // Message to encode.
                return ((Database) value).snapshot();
            default:
                Message message = (Message) value;
                Objects.requireNonNull(message);
                ProtoWriter writer = Encoder.WRITER;
                Objects.requireNonNull(writer);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // An IOException from the writer is swallowed, so the caller receives whatever
                // bytes were written before the failure, possibly an empty array.
                try {
                    writer.write(message, byteArrayOutputStream);
                } catch (IOException ignored) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }
}
