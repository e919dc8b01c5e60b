// Stand-in for AndroidX Lifecycle's MutableLiveData (AAR-only library): LiveData whose value anyone
// may set (setValue on the main thread, postValue from any thread).
package androidx.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    public MutableLiveData() {
    }

    public MutableLiveData(T value) {
        super(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
