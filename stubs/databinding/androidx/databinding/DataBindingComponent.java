// Stand-in for androidx.databinding.DataBindingComponent (AndroidX data-binding runtime), which no
// package registry serves. The real interface is filled by generated code with binding-adapter
// getters; this project declares no binding adapters, so it has no members.
package androidx.databinding;

/** Marker for the component passed through inflate/bind. This app never supplies one. */
public interface DataBindingComponent {
}
