/*
 * Abstract data-binding base for a courier log row. It exposes a title TextView and a divider View
 * and stores the log entity and the paid flag, while subclasses implement the two setters that
 * push these values into the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixdenix.user.entities.courier.CourierLogEntity;

public abstract class CourierLogBinding extends ViewDataBinding {
    public final View dividerView;
    public final TextView titleView;

    protected CourierLogEntity log;

    protected Boolean paidFlag;

    public abstract void setLog(CourierLogEntity log);

    public abstract void setPaidFlag(Boolean paidFlag);
    public CourierLogEntity getLog() { return log; }
    public Boolean getPaidFlag() { return paidFlag; }

    protected CourierLogBinding(Object bindingComponent, View root, int localFieldCount,
                                TextView titleView, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.dividerView = dividerView;
    }
}
