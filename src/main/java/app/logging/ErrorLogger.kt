/*
 * Thin wrapper over the logger from app.logging2.ErrorLogger.createLogger() that forwards
 * messages, exceptions and the user id. Email and user name are stored as the custom keys "email"
 * and "user_name".
 */
package app.logging

class ErrorLogger {
    private val logSink = app.logging2.ErrorLogger.createLogger()
    fun log(msg: String){
        logSink.log(msg)
    }
    fun setCustomKey(key: String, value: String){
        logSink.setCustomKey(key, value)
    }
    fun setEmail(email: String){
        logSink.setCustomKey("email",email)
    }
    fun setUserIdentifier(identifier: String){
        logSink.setUserId(identifier)
    }
    fun setUserName(userName: String){
        logSink.setCustomKey("user_name", userName)
    }
    fun logException(exception: Throwable){
        logSink.recordException(exception)
    }

}
