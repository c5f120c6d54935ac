/*
 * Supplies Retrofit with JSON converters backed by one shared Gson instance. For each requested
 * type, both converter methods look up Gson's TypeAdapter for that exact type and wrap it, one
 * converter for response bodies and one for request bodies. The annotation and Retrofit arguments
 * are not consulted.
 */
package app.retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory
{

    public final Gson gson;

    public GsonConverterFactory(Gson gson1)
    {
        gson = gson1;
    }

    /**
     * Falls back to a Gson with default settings when the caller supplies none.
     */
    public static GsonConverterFactory create()
    {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson1)
    {
        if (gson1 == null)
        {
            throw new NullPointerException("gson == null");
        } else
        {
            return new GsonConverterFactory(gson1);
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation annotation[], Retrofit retrofit)
    {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation parameterAnnotations[], Annotation methodAnnotations[], Retrofit retrofit)
    {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
