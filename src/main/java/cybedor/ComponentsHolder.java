package cybedor;

public abstract class ComponentsHolder {
    /**
     * Every queue is built the first time this class is loaded.
     */
    public static final Components components = new Components();
}
