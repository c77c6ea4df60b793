/*
 * Models an error returned by the HTTP API and turns it into a message for the user. Setters fill
 * the code, HTTP status and title. localizedMessage then picks the Bengali or English table. Each
 * table matches the status first and the error code second, and falls back to the title or a fixed
 * generic text when nothing matches.
 */
package app.api.error;

import android.text.TextUtils;

public class ApiError {
    /**
     * Read only by toString; no method here sets it.
     */
    private String errorId;
    private String errorCode;
    /**
     * Starts at 0, which matches none of 401, 403, 404 or 422, so an error built without
     * setHttpStatus takes each table's fallback path.
     */
    private int httpStatus = 0;
    private String errorTitle;

    /**
     * Returns Bengali text. Unlike englishMessage, it uses the title as a fallback only for
     * statuses outside 401, 403, 404 and 422; an unmatched code under 403, 404 or 422 falls
     * through to the generic Bengali text at the end. For those three statuses the error code must
     * be non-null, because contentEquals is called on it.
     */
    private String bengaliMessage() {
        if (getHttpStatus() == 401) {
            return "কারিগরি ত্রুটি!";
        } else if (getHttpStatus() == 403) {
            // Codes 403001 and 422001 return the title unchanged, so the result can be null or
            // empty when no title was set.
            if (getErrorCode().contentEquals("403001")) {
                return this.errorTitle;
            } else if (getErrorCode().contentEquals("403017")) {
                return "পিন নাম্বারটি ভুল";
            } else if (getErrorCode().contentEquals("403005")) {
                return "অকার্যকর ইউজার";
            } else if (getErrorCode().contentEquals("403006")) {
                return "অকার্যকর এজেন্ট";
            } else if (getErrorCode().contentEquals("403008")) {
                return "অকার্যকর মার্চেন্ট";
            } else if (getErrorCode().contentEquals("403014")) {
                return "ভুল পরিমাণ";
            }

        } else if (getHttpStatus() == 404) {
            if (getErrorCode().contentEquals("404002") || getErrorCode().contentEquals("404004")) {
                return "\u0987\u0989\u099c\u09be\u09b0 \u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf";
            }

        } else if (getHttpStatus() == 422) {
            if (getErrorCode().contentEquals("422002") || getErrorCode().contentEquals("422012")) {
                return "ইউজার আগে থেকেই আছে";
            } else if (getErrorCode().contentEquals("422024")) {
                return "অপর্যাপ্ত ব্যালান্স";
            } else if (getErrorCode().contentEquals("422009")) {
                return "অকার্যকর ইউজার";
            } else if (getErrorCode().contentEquals("422020")) {
                return "\u09b2\u09c7\u09a8\u09a6\u09c7\u09a8\u099f\u09bf \u09b8\u09ae\u09cd\u09aa\u09a8\u09cd\u09a8 \u0995\u09b0\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf";
            } else if (getErrorCode().contentEquals("422001")) {
                return this.errorTitle;
            }
        } else {
            // Reached only for a status outside the four handled above, for example 0 or 500.
            if (!TextUtils.isEmpty(this.errorTitle)) {
                return this.errorTitle;
            }
        }
        return "\u0995\u09cb\u09a8 \u0995\u09bf\u099b\u09c1 \u09ad\u09c1\u09b2 \u09b9\u09df\u09c7\u099b\u09c7!";
    }

    /**
     * Uses the same status and code table as bengaliMessage, with English text, but any unmatched
     * case, whatever its status, falls back to a non-empty title before the generic sentence.
     * Example: status 403 with code 403099 and title "Blocked" gives "Blocked" here, while
     * bengaliMessage gives its generic text.
     */
    private String englishMessage() {
        if (getHttpStatus() == 401) {
            return "Authorization Error!";
        } else if (getHttpStatus() == 403) {
            if (getErrorCode().contentEquals("403001")) {
                return this.errorTitle;
            } else if (getErrorCode().contentEquals("403017")) {
                return "PIN is incorrect";
            } else if (getErrorCode().contentEquals("403005")) {
                return "Invalid user type";
            } else if (getErrorCode().contentEquals("403006")) {
                return "Invalid agent type";
            } else if (getErrorCode().contentEquals("403008")) {
                return "Invalid merchant type";
            } else if (getErrorCode().contentEquals("403014")) {
                return "Invalid amount";
            }

        } else if (getHttpStatus() == 404) {
            if (getErrorCode().contentEquals("404002") || getErrorCode().contentEquals("404004")) {
                return "User not found";
            }

        } else if (getHttpStatus() == 422) {
            if (getErrorCode().contentEquals("422002") || getErrorCode().contentEquals("422012")) {
                return "User already exists";
            } else if (getErrorCode().contentEquals("422024")) {
                return "Insufficient Balance";
            } else if (getErrorCode().contentEquals("422009")) {
                return "Invalid User";
            } else if (getErrorCode().contentEquals("422020")) {
                return "Transaction failed";
            } else if (getErrorCode().contentEquals("422001")) {
                return this.errorTitle;
            }
        }

        if (!TextUtils.isEmpty(this.errorTitle)) {
            return this.errorTitle;
        }
        return "Sorry, something went wrong. Please try again later.";
    }

    /**
     * Only the exact value "en" selects English; null, empty, "EN" or "en-US" all give Bengali.
     */
    public String localizedMessage(String lang) {
        if (!TextUtils.isEmpty(lang) && lang.contentEquals("en")) {
            return englishMessage();
        }
        return bengaliMessage();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    @Override
    public String toString() {
        // Prints every field, errorId included, and does not go through either message table.
        return "ApiError{" +
                "id='" + errorId + '\'' +
                ", code='" + errorCode + '\'' +
                ", status=" + httpStatus +
                ", title='" + errorTitle + '\'' +
                '}';
    }
}
