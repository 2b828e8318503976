/*
 * Stands in for the interface the data binding compiler (not part of this build) generates for the
 * app. It lists the instance binding adapters the layouts use; the app's layouts use only static
 * ones (TextViewBindingAdapter.setText), so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
