package unnamed;

/** Finds a class of the app by its name. */
public final class ClassResolver {
    private ClassResolver() {
    }

    public static Class<?> forName(String className) throws ClassNotFoundException {
        // Loads through this class's own class loader and runs the class's static initializers.
        return Class.forName(className);
    }
}
