/*
 * Calls methods by name through reflection, searching the declared methods of a class and then
 * each superclass. It returns null instead of throwing when the arguments are inconsistent, no
 * method matches, or the call fails.
 */
package ads.reflect;

import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectUtil {

  //从一级一级父类中递归查找需要的方法
  private static Method findMethod(Class<?> clazz, String methodName, Class<?>[] argsTypes) {
    try {
      return clazz.getDeclaredMethod(methodName, argsTypes);
    } catch (NoSuchMethodException e) {
      Class<?> superClazz = clazz.getSuperclass();
      if (superClazz == null) {
        return null;
      }
      return findMethod(superClazz, methodName, argsTypes);
    }
  }

  public static <T> T invokeInstanceMethod(Object inst, String methodName,
      Class[] argsTypes, Object[] argsValues) {
    if (inst == null || methodName == null || argsTypes == null || argsValues == null
        || argsTypes.length != argsValues.length) {
      return null;
    }

    try {
      Method method = findMethod(inst.getClass(), methodName, argsTypes);
      if (method != null) {
        // setAccessible lets private or protected methods found anywhere in the chain be called.
        method.setAccessible(true);
        Object ret = method.invoke(inst, argsValues);
        // Because of the unchecked cast, a wrong T surfaces as a ClassCastException in the caller;
        // a void method yields null.
        return (T) ret;
      }
    } catch (Throwable e) {
      String logContent =
          "Invoke " + methodName + "(" + Arrays.toString(argsTypes) + ") of " + inst + " error";
    }

    return null;
  }

  public static <T> T invokeStaticMethodNoArgs(Class<?> clazz, String methodName) {
    return invokeStaticMethod(clazz, methodName, new Class[]{}, new Object[]{});
  }

  public static <T> T invokeStaticMethod(Class<?> clazz, String methodName,
      Class[] argsTypes, Object[] argsValues) {
    if (clazz == null || methodName == null || argsTypes == null || argsValues == null
        || argsTypes.length != argsValues.length) {
      return null;
    }

    try {
      Method method = findMethod(clazz, methodName, argsTypes);
      if (method != null) {
        method.setAccessible(true);
        // For a static method the receiver argument is ignored, so the class object is passed in
        // its place.
        return (T) method.invoke(clazz, argsValues);
      }
    } catch (Throwable e) {
    }

    return null;
  }
}
