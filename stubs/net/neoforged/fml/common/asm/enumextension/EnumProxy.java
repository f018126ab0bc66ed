// Stand-in for the loader's EnumProxy: the constructor arguments of an enum value that a mod adds; the loader creates the value from META-INF/enumextensions.json.
package net.neoforged.fml.common.asm.enumextension;

import java.lang.reflect.Constructor;

public class EnumProxy<T> {
    private final Class<T> enumClass;
    private final Object[] parameters;
    private T value;

    public EnumProxy(Class<T> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = parameters;
    }

    public T getValue() {
        if (value == null) throw new IllegalStateException("Enum value of " + enumClass.getName() + " was never added by the loader");
        return value;
    }

    // Called by the loader for the entry naming this proxy: builds the value from its name and the proxy's arguments.
    public void extend(String name) throws ReflectiveOperationException {
        for (Constructor<?> constructor : enumClass.getConstructors()) {
            if (constructor.getParameterCount() == parameters.length + 1) {
                Object[] arguments = new Object[parameters.length + 1];
                arguments[0] = name;
                System.arraycopy(parameters, 0, arguments, 1, parameters.length);
                value = enumClass.cast(constructor.newInstance(arguments));
                return;
            }
        }
        throw new NoSuchMethodException("No extension constructor on " + enumClass.getName());
    }
}
