// Stand-in for Epic Fight's SkinnedMesh, made of the named parts it is given.
package yesman.epicfight.api.client.model;

public class SkinnedMesh extends StaticMesh<SkinnedMesh.SkinnedMeshPart> {
    public SkinnedMesh(String... partNames) {
        for (String name : partNames) {
            parts.put(name, new SkinnedMeshPart());
        }
    }

    public class SkinnedMeshPart extends MeshPart {
    }
}
