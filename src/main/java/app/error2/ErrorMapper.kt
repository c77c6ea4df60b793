/*
 * Translates a failure into exactly one call on an ErrorView. Any IOException shows the network
 * error. A ServerError is matched first on its HTTP status and then on its error code, which picks
 * a numeric error type passed along with the server's summary. Every case that matches nothing
 * ends in error type 5 with no message.
 */
package app.error2

import com.melralio.usersdk.data.network.error.ServerError
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException

object ErrorMapper {
    // Maps a failure to the numeric error type shown by the view; network failures are reported separately.
    fun handleError(throwable: Throwable, view: ErrorView) {
        // ConnectException and SocketException both extend IOException, so the IOException check
        // alone already covers all three.
        when (throwable) {
            is ConnectException, is SocketException, is IOException -> {
                view.showNetworkError()
            }

            is ServerError -> {
                // Status 429 maps to type 4 whatever the error code is.
                if (throwable.httpStatus == 429) {
                    view.showError(4, throwable.summary)
                    return
                } else if (throwable.httpStatus == 422) {
                    // The first matching code wins and returns at once. A 422 with an unlisted
                    // code reaches the empty else and drops to the fallback after the status
                    // checks.
                    when {
                        throwable.errorCode == "WOTPAS422" -> {
                            view.showError(12, throwable.summary)
                            return
                        }

                        throwable.errorCode == "SBNS422" -> {
                            view.showError(1, throwable.summary)
                            return
                        }

                        throwable.errorCode == "CSPTME422" -> {
                            view.showError(7, throwable.summary)
                            return
                        }

                        throwable.errorCode == "CSDTLAE422" -> {
                            view.showError(8, throwable.summary)
                            return
                        }

                        throwable.errorCode == "CSDTLCE422" -> {
                            view.showError(10, throwable.summary)
                            return
                        }

                        throwable.errorCode == "CSMTLAE422" -> {
                            view.showError(9, throwable.summary)
                            return
                        }

                        throwable.errorCode == "CSMTLCE422" -> {
                            view.showError(11, throwable.summary)
                            return
                        }

                        throwable.errorCode == "CSPTME422" -> {
                            view.showError(7, throwable.summary)
                            return
                        }

                        throwable.errorCode == "CSDTLAE422" -> {
                            view.showError(8, throwable.summary)
                            return
                        }

                        throwable.errorCode == "CSDTLCE422" -> {
                            view.showError(10, throwable.summary)
                        }

                        throwable.errorCode == "CSMTLAE422" -> {
                            view.showError(9, throwable.summary)
                            return
                        }

                        throwable.errorCode == "CSMTLCE422" -> {
                            view.showError(11, throwable.summary)
                            return
                        }

                        // This branch sits inside the 422 check, so WSNF404 maps to type 14 only
                        // when it arrives with status 422.
                        throwable.errorCode == "WID422" || throwable.errorCode == "WSE422" || throwable.errorCode == "WFPD422" || throwable.errorCode == "WSNF404" -> {
                            view.showError(14, throwable.summary)
                            return
                        }

                        else -> {}
                    }
                } else if (throwable.httpStatus == 409) {
                    // For 409, 401 and 403, only the listed codes map to a type; any other code
                    // under these statuses drops to the fallback below.
                    if (throwable.errorCode == "WDTR409") {
                        view.showError(13, throwable.summary)
                        return
                    }
                } else if (throwable.httpStatus == 401) {
                    if (throwable.errorCode == "WUSNA401") {
                        view.showError(6, throwable.summary)
                        return
                    }
                } else if (throwable.httpStatus == 403) {
                    // For example, a 403 with WAPB403 shows type 15 with the summary, while a 403
                    // with an unknown code shows type 5 with a null message.
                    if (throwable.errorCode == "WUTL403") {
                        view.showError(2, throwable.summary)
                        return
                    } else if (throwable.errorCode == "WUTNA403") {
                        view.showError(3, throwable.summary)
                        return
                    } else if (throwable.errorCode == "WAB403" || throwable.errorCode == "WAPB403") {
                        view.showError(15, throwable.summary)
                        return
                    } else if (throwable.errorCode == "WAS403") {
                        view.showError(16, throwable.summary)
                        return
                    }
                }
                // This is reached only when no ServerError branch returned, so the server's
                // summary is not passed on here.
                view.showError(5, null)
            }

            else -> {
                // Any throwable that is neither an IOException nor a ServerError gets the same
                // generic type 5.
                view.showError(5, null)
            }
        }
    }
}
