/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served here):
 * the component handed through binding constructors. No component is used, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
