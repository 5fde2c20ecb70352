package android.databinding;

/**
 * The component type data binding hands to every binding. The app's only binding adapter
 * ({@code BindingUtils.setText}) is static, so the component carries no adapters.
 */
public interface DataBindingComponent {
}
