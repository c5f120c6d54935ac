/*
 * Turns a response body into a value of the target type. If the JSON has an empty "Body" field, it
 * returns null instead of parsing; otherwise the full text goes through the Gson adapter, which
 * must consume the whole document.
 */
package app.retrofit.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import app.util.Logger2;
import com.google.gson.JsonIOException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T>
    implements Converter<ResponseBody, T>
{

    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseBodyConverter(Gson gson1, TypeAdapter<T> typeadapter)
    {
        gson = gson1;
        adapter = typeadapter;
    }

    @Override
    public T convert(ResponseBody responsebody)
        throws IOException
    {
        String responseString = responsebody.string();
        // An empty "Body" field counts as a failed response
        try
        {
            Logger2.debug((new StringBuilder()).append("raw response string =").append(responseString).toString());
            // getString turns a non-string Body into text, so {"Body":{"id":1}} passes as
            // non-empty while {"Body":""} returns null.
            if (TextUtils.isEmpty((new JSONObject(responseString)).getString("Body")))
            {
                Logger2.debug("body is String, bad json, return failed");
                return null;
            }
        }
        catch (JSONException jsonexception)
        {
            // Reached when the text is not a JSON object or has no Body key; parsing then
            // continues with the adapter.
            jsonexception.printStackTrace();
            Logger2.debug("body is json object, continue");
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(responseString.getBytes());
        JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        Object result;
        try
        {
            result = adapter.read(jsonReader);
            // Trailing content after the first value raises JsonIOException, so a body such as
            // {}{} fails; the finally still closes the body.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT)
            {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        }
        finally
        {
            responsebody.close();
        }
        return (T)result;
    }
}
