// Stand-in for Minecraft 1.20.1 (intermediary names): an identifier "namespace:path".
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** "ns:path", or "minecraft:path" when no namespace is given. */
    public class_2960(String id) {
        // No character check here, unlike Minecraft, which throws on characters an identifier may
        // not hold.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public String namespace() { return namespace; }
    public String path() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 other && other.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
}
