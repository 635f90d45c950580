// Stand-in for android.databinding.DataBindingComponent of the Android data binding library
// (com.android.databinding:library, not served). The binding adapters used here are all static, so
// a component carries nothing; it is only passed through.
package android.databinding;

public interface DataBindingComponent {
}
