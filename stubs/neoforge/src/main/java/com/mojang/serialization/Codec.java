// Stand-in for DataFixerUpper (com.mojang.serialization): a codec as far as draretro 001 uses it (a string, a list of them).
package com.mojang.serialization;

import java.util.List;

/** Turns a value to a plain data tree (strings, lists) and back. */
public interface Codec<A> {
    Codec<String> STRING = of(v -> v, d -> (String) d);

    Object encode(A value);

    A decode(Object data);

    static <A> Codec<A> of(java.util.function.Function<A, Object> encoder, java.util.function.Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Object data) {
                return decoder.apply(data);
            }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(),
                data -> ((List<?>) data).stream().map(this::decode).toList());
    }
}
