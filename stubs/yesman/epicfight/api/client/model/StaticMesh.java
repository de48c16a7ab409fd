// Stand-in for Epic Fight's StaticMesh: named parts; initialize shows them all.
package yesman.epicfight.api.client.model;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class StaticMesh<P extends MeshPart> implements Mesh {
    protected final Map<String, P> parts = new LinkedHashMap<>();

    public boolean hasPart(String name) {
        return parts.containsKey(name);
    }

    public MeshPart getPart(String name) {
        return parts.get(name);
    }

    public Collection<P> getAllParts() {
        return parts.values();
    }

    @Override
    public void initialize() {
        parts.values().forEach(part -> part.setHidden(false));
    }
}
