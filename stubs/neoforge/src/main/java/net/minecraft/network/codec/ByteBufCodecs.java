// Stand-in for Minecraft 1.21.1 (Mojang names): the stream codecs draretro 001 builds (bounded strings, lists), over java.nio.ByteBuffer.
package net.minecraft.network.codec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes lengths and counts as four-byte ints over ByteBuffer, where Minecraft writes VarInts over
 * Netty's ByteBuf.
 */
public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    public static StreamCodec<ByteBuffer, String> stringUtf8(int maxLength) {
        return new StreamCodec<>() {
            public String decode(ByteBuffer buffer) {
                // No maximum is checked here, unlike Minecraft's decoder.
                byte[] bytes = new byte[buffer.getInt()];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }

            public void encode(ByteBuffer buffer, String value) {
                if (value.length() > maxLength) {
                    throw new IllegalArgumentException("String too big (was " + value.length() + ", max " + maxLength + ")");
                }
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                buffer.putInt(bytes.length).put(bytes);
            }
        };
    }

    public static <V> StreamCodec.CodecOperation<ByteBuffer, V, List<V>> list() {
        return element -> new StreamCodec<>() {
            public List<V> decode(ByteBuffer buffer) {
                List<V> list = new ArrayList<>();
                for (int n = buffer.getInt(); n > 0; n--) {
                    list.add(element.decode(buffer));
                }
                return list;
            }

            public void encode(ByteBuffer buffer, List<V> value) {
                buffer.putInt(value.size());
                value.forEach(v -> element.encode(buffer, v));
            }
        };
    }
}
