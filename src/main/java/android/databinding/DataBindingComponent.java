package android.databinding;

/** Supplies binding adapters; this app declares none. */
public interface DataBindingComponent {
}
