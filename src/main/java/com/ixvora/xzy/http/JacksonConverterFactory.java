/*
 * Retrofit converter factory that turns response bodies into objects with Jackson. For each return
 * type Retrofit asks about, it builds an ObjectReader bound to that type and hands it to
 * ResponseBodyConverter, which also checks the status code and caches fields. Only response bodies
 * are handled here.
 */
package com.ixvora.xzy.http;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JacksonConverterFactory extends Converter.Factory {

    private final ObjectMapper mapper;

    private JacksonConverterFactory(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * Create an instance using a default {@link ObjectMapper} instance for conversion.
     */
    public static JacksonConverterFactory createDefault() {
        return create(new ObjectMapper());
    }

    /**
     * Create an instance using a {@code mapper} for conversion.
     */
    public static JacksonConverterFactory create(ObjectMapper mapper) {
        // A null mapper fails here, during setup, rather than on the first response.
        if (mapper == null)
            throw new NullPointerException("mapper == null");
        return new JacksonConverterFactory(mapper);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit
            retrofit) {
        JavaType javaType = mapper.getTypeFactory().constructType(type);
        ObjectReader reader = mapper.readerFor(javaType);
        return new ResponseBodyConverter<>(reader, type);
    }

}
