package journeymap.common.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Optional;

import journeymap.common.Journeymap;

/**
 * Reaches other mods' code by reflection, so that the mod needs none of it to be present.
 */
public class ReflectionHelper {

    /**
     * The public static method of the class, or empty when the class or the method is not there.
     */
    public static Optional<Method> getStaticMethod(String className, String methodName, Class<?>[] parameterTypes) {
        try {
            // getMethod finds public methods only, inherited ones included.
            Method method = Class.forName(className).getMethod(methodName, parameterTypes);
            // An instance method is refused, since it is invoked with a null target.
            return Modifier.isStatic(method.getModifiers()) ? Optional.of(method) : Optional.empty();
        } catch (ReflectiveOperationException | LinkageError e) {
            return Optional.empty();
        }
    }

    /**
     * What the static method returns, or empty when it returns null or fails; a failure is logged.
     */
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> invokeStaticMethod(Method method, Object... args) {
        try {
            // The cast is unchecked; a wrong T surfaces as ClassCastException at the caller.
            return Optional.ofNullable((T) method.invoke(null, args));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Exceptions thrown by the method arrive wrapped in InvocationTargetException. Wrong
            // arguments throw IllegalArgumentException.
            Journeymap.getLogger().warn("Calling {} failed: {}", method, e.toString());
            return Optional.empty();
        }
    }
}
