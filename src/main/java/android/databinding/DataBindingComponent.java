package android.databinding;

/**
 * The component interface that the data binding compiler generates for an app. It would carry
 * one getter per class holding instance binding adapters; this app's layouts use only static
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
