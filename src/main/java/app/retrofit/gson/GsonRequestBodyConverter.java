/*
 * Serializes a value to JSON with a Gson TypeAdapter and returns it as an in-memory request body
 * typed application/json in UTF-8.
 */
package app.retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T>
    implements Converter<T, RequestBody>
{

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public final TypeAdapter<T> adapter;
    public final Gson gson;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public GsonRequestBodyConverter(Gson gson1, TypeAdapter<T> typeadapter)
    {
        gson = gson1;
        adapter = typeadapter;
    }

    @Override
    public RequestBody convert(T obj)
        throws IOException
    {
        // The whole payload is held in memory before the request body is created.
        okio.Buffer buffer = new okio.Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8_CHARSET);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, obj);
        // Closing flushes the JsonWriter and its OutputStreamWriter, which hold encoded characters
        // until then; reading the buffer before this would yield a truncated or empty body.
        jsonWriter.close();
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
