package androidx.databinding;

/**
 * The component that the data-binding compiler generates for an app. This app's bindings use no
 * binding adapters that need an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
