/*
 * An immutable key made of a state id and dark, expand and material flags. equals and hashCode
 * cover all four, so two states match only when every field agrees. CardTransitions relies on this
 * to pair a looked-up state with its preset.
 */
package ixrirex;

public final class IxriRexState {
    public final boolean dark;
    public final boolean expand;
    public final int state;
    public final boolean materialOpen;

    /**
     * Parameter order is (state, dark, expand, enableMaterial), unlike IxriRex's constructors,
     * which take dark and expand before the id.
     */
    public IxriRexState(int state, boolean dark, boolean expand,
            boolean enableMaterial) {
        this.dark = dark;
        this.expand = expand;
        this.state = state;
        this.materialOpen = enableMaterial;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals an IxriRexState.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IxriRexState that = (IxriRexState) obj;
        return dark == that.dark && expand == that.expand && materialOpen == that.materialOpen
                && state == that.state;
    }

    @Override
    public int hashCode() {
        // Folds the fields in with multiplier 31. For dark true, expand false, state 2 and
        // material true, the result is 1, then 31, then 963, then 29854.
        int result = (dark ? 1 : 0);
        result = 31 * result + (expand ? 1 : 0);
        result = 31 * result + state;
        result = 31 * result + (materialOpen ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IxriRexState{");
        sb.append("dark=").append(dark);
        sb.append(", expand=").append(expand);
        sb.append(", state=").append(state);
        sb.append(", materialOpen=").append(materialOpen);
        sb.append('}');
        return sb.toString();
    }
}
