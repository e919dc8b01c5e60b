// Stand-in for AndroidX Lifecycle's Observer (AAR-only library): receives LiveData values.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
