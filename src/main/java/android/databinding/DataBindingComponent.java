package android.databinding;

/**
 * Generated source of this app (the data-binding compiler writes it; kept by hand like BR). The
 * layouts use only static binding adapters (TextViewBindingAdapter.setText and
 * BaseLineMeasurementsActivity.setFont), so the component has no getters.
 */
public interface DataBindingComponent {
}
