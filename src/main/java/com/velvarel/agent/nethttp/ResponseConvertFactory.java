/*
 * Plugs a Gson-based reader into Retrofit for responses declared as RetrofitResult<T>.
 * responseBodyConverter runs once per service method to choose a converter. The converter it
 * returns then runs for every response body of that method, streaming the JSON into the envelope
 * and its typed data.
 */
package com.velvarel.agent.nethttp;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.velvarel.agent.entity.RetrofitResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads RetrofitResult responses with Gson, using the full generic type of the service method.
 * An envelope with success false comes back through onNext like any other, so the presenters read
 * its code and message. Any other type is declined and goes on to the next factory.
 */
public class ResponseConvertFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static ResponseConvertFactory create() {
        return new ResponseConvertFactory();
    }

    private ResponseConvertFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // getRawType drops the type arguments, so RetrofitResult<X> matches. Returning null tells
        // Retrofit to ask the next registered factory.
        if (getRawType(type) != RetrofitResult.class) {
            return null;
        }
        // The adapter is resolved once from the full type, e.g. RetrofitResult<List<X>>, so data
        // is built as that type rather than as a generic map.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // Reads from the body's character stream, so the body is never held as one whole
                // String.
                JsonReader jsonReader = gson.newJsonReader(value.charStream());
                try {
                    return adapter.read(jsonReader);
                } finally {
                    value.close();
                }
            }
        };
    }
}
