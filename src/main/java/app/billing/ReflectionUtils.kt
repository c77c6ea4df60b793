/*
 * Wraps Java reflection lookups and calls so that each returns null instead of throwing. Every
 * method first asks ErrorReporter whether ReflectionUtils is already reported and, if so, returns
 * null at once. Expected lookup failures are swallowed, and any other Throwable goes to
 * ErrorReporter.report.
 */
package app.billing

import android.content.Context
import app.crash.ErrorReporter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtils {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (ErrorReporter.isReported(ReflectionUtils::class.java)) {
            return null
        }
        try {
            return Class.forName(className)
        } catch (ignored: ClassNotFoundException) {
        } catch (t: Throwable) {
            ErrorReporter.report(t, ReflectionUtils::class.java)
        }
        return null
    }


    @JvmStatic
    fun loadClass2(context: Context, className: String): Class<*>? {
        if (ErrorReporter.isReported(ReflectionUtils::class.java)) {
            return null
        }
        try {
            return context.classLoader.loadClass(className)
        } catch (ignored: ClassNotFoundException) {
        } catch (t: Throwable) {
            ErrorReporter.report(t, ReflectionUtils::class.java)
        }
        return null
    }


    @JvmStatic
    fun findDeclaredMethod(
        clazz: Class<*>,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        if (ErrorReporter.isReported(ReflectionUtils::class.java)) {
            return null
        }
        try {
            return clazz.getDeclaredMethod(methodName, *parameterTypes)
        } catch (ignored: NoSuchMethodException) {
        } catch (t: Throwable) {
            ErrorReporter.report(t, ReflectionUtils::class.java)
        }
        return null
    }

    @JvmStatic
    fun findMethod(
        clazz: Class<*>,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        if (ErrorReporter.isReported(ReflectionUtils::class.java)) {
            return null
        }
        try {
            return clazz.getMethod(methodName, *parameterTypes)
        } catch (ignored: NoSuchMethodException) {
        } catch (t: Throwable) {
            ErrorReporter.report(t, ReflectionUtils::class.java)
        }
        return null
    }

    @JvmStatic
    fun invokeMethod(
        clazz: Class<*>,
        method: Method,
        receiver: Any?,
        vararg args: Any?
    ): Any? {
        if (ErrorReporter.isReported(ReflectionUtils::class.java)) {
            return null
        }
        try {
            val targetObject = if (receiver != null) clazz.cast(receiver) else receiver
            return method.invoke(targetObject, *args)
        } catch (ignored: IllegalAccessException) {
        } catch (ignored: InvocationTargetException) {
        } catch (t: Throwable) {
            ErrorReporter.report(t, ReflectionUtils::class.java)
        }
        return null
    }
}
