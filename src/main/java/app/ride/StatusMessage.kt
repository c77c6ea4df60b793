/*
 * Open status message class. type defaults to "message", and read is the only mutable field.
 */
package app.ride

open class StatusMessage(val silent:Boolean=false,
                    val text:String?,
                    val timestamp:Long,
                    val type: String = "message",
                    var read:Boolean=false
                    )
