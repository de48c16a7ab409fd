// Stand-in for Epic Fight's MeshPart: a part that can be hidden.
package yesman.epicfight.api.client.model;

public abstract class MeshPart {
    private boolean hidden;

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
