/*
 * Acts as a stateless, kind-tagged strategy that implements six small callback interfaces and is
 * shared through six preallocated constants. Only apply() reads kind. parse(), collect(),
 * extract() and getService() behave the same for every instance, so any constant can be passed
 * where those are needed.
 */
package app.adapters;

import android.content.Context;
import android.os.IBinder;
import android.util.JsonReader;

import androidx.health.platform.client.impl.ipc.Client;
import androidx.health.platform.client.service.IHealthDataService;

import com.google.android.datatransport.Transformer;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;

import components.ComponentLoader;
import core.ViewModelFactoryBase;
import data.FrameAdapter;
import encoding.Schema;
import json.JsonParsing;
import mapping.Mapper;
import report.Payload;
import report.ThreadInfo;
import serialization.ReportSerializer;
import sql.Row;

public final class ServiceAdapter implements Client.ServiceGetter, Mapper, ComponentLoader.ComponentSource, ViewModelFactoryBase, JsonParsing.JsonAdapter, Transformer {
    public static final ServiceAdapter KIND_ZERO = new ServiceAdapter(0);
    public static final ServiceAdapter KIND_ONE = new ServiceAdapter(1);
    public static final ServiceAdapter KIND_TWO = new ServiceAdapter(2);
    public static final ServiceAdapter KIND_THREE = new ServiceAdapter(3);
    public static final ServiceAdapter KIND_FOUR = new ServiceAdapter(4);
    public static final ServiceAdapter KIND_FIVE = new ServiceAdapter(5);
    public final int kind;

    public ServiceAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Builds a ThreadInfo from one JSON object. "frames" is parsed as an array through
     * FrameAdapter.FRAMES, "name" and "importance" are read directly, and any other key is
     * skipped, so unexpected fields do not abort parsing.
     */
    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        Schema schema = JsonParsing.SCHEMA;
        ThreadInfo.Builder builder = new ThreadInfo.Builder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "frames":
                    builder.frames = JsonParsing.parseArray(jsonReader, FrameAdapter.FRAMES);
                    continue;
                case "name": {
                    String value = jsonReader.nextString();
                    // A null name is rejected with a NullPointerException whose message is "Null
                    // name".
                    Objects.requireNonNull(value, "Null name");
                    builder.name = value;
                    continue;
                }
                case "importance":
                    builder.importance = jsonReader.nextInt();
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        // Closing the object here leaves the reader just past it, ready for the caller's next
        // read.
        jsonReader.endObject();
        return builder.build();
    }

    @Override
    public final Object apply(Object value) {
        // Kind 1 reads a Row. Every other kind, 0 and 2 to 5 included, encodes a Payload with
        // ReportSerializer.ENCODER and returns the text as UTF-8 bytes.
        switch (this.kind) {
            case 1:
                return ((Row) value).read();
            default:
                return ReportSerializer.ENCODER.encode((Payload) value).getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public final List collect(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    /**
     * Casts the argument to Context and returns the string FirebaseCommonRegistrar.a produces for
     * it.
     */
    @Override
    public final String extract(Object context) {
        return FirebaseCommonRegistrar.a((Context) context);
    }

    /**
     * Turns the connected service's binder into an IHealthDataService through the standard AIDL
     * stub, which returns the local object when the binder is in-process and a proxy otherwise.
     */
    @Override
    public final Object getService(IBinder iBinder) {
        return IHealthDataService.Stub.asInterface(iBinder);
    }
}
