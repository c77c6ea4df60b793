/*
 * Abstract base that holds shared dialog-style settings as public mutable fields with defaults:
 * text size 16, unit "dp", zero margins and padding, and not cancelable. Its setters return this
 * cast to T, so calls can be chained on a subclass.
 */
package app.ui.builder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBuilder<T, E> {
        public String title;
        public String message;
        public List<String> items;
        public int textSize = 16;
        public String unit = "dp";
        public int marginLeft = 0;
        public int marginTop = 0;
        public int marginRight = 0;
        public int marginBottom = 0;
        public int paddingLeft = 0;
        public int paddingTop = 0;
        public int paddingRight = 0;
        public int paddingBottom = 0;
        public String positiveText;
        public String negativeText;
        public boolean cancelable = false;

        /**
         * Parameters follow left, top, right, bottom order, the same order setMargin uses. T must
         * be the concrete subclass itself, or the unchecked cast of this fails where the caller
         * uses the result as T.
         */
        public T setPadding(int left, int top, int right, int bottom) {
                paddingLeft = left;
                paddingTop = top;
                paddingRight = right;
                paddingBottom = bottom;
                return (T) this;
        }

        public T setMargin(int left, int top, int right, int bottom) {
                marginLeft = left;
                marginRight = right;
                marginTop = top;
                marginBottom = bottom;
                return (T) this;
        }

        public T setTitle(String title) {
                this.title = title;
                return (T) this;
        }

        public T setCancelable(boolean cancelable) {
                this.cancelable = cancelable;
                return (T) this;
        }

        public T setTextSize(int textSize) {
                this.textSize = textSize;
                return (T) this;
        }

        public T setMessage(String message) {
                this.message = message;
                return (T) this;
        }

        /**
         * Returns void rather than T, so this call, like setPositiveText, ends a chain.
         */
        public void setNegativeText(String negativeText) {
                this.negativeText = negativeText;
        }

        /**
         * Stores the caller's list object, so later changes the caller makes to that list show up
         * here.
         */
        public T setItems(ArrayList<String> items) {
                this.items = items;
                return (T) this;
        }

        public void setPositiveText(String positiveText) {
                this.positiveText = positiveText;
        }

        public T setUnit(String unit) {
                this.unit = unit;
                return (T) this;
        }

}
