// Stand-in for Minecraft's registry: values by identifier, iterated in registration order.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new HashMap<>();

    /**
     * Ids always take the minecraft namespace; a repeated path overwrites here, where Minecraft's
     * registry throws.
     */
    public <V extends T> V register(String path, V value) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", path);
        byId.put(id, value);
        keys.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
