// Stand-in for AndroidX Activity's ComponentActivity (AAR-only library): an android.app.Activity with
// a Lifecycle, a ViewModelStore, an OnBackPressedDispatcher and activity results
// (registerForActivityResult), built on startActivityForResult and requestPermissions.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class ComponentActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner {
    static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";
    private static final int FIRST_REQUEST_CODE = 0xA000;

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private final OnBackPressedDispatcher onBackPressedDispatcher =
            new OnBackPressedDispatcher(() -> ComponentActivity.super.onBackPressed());
    /**
     * Registrations are held only in memory and are never saved with the instance state, so a
     * result that arrives after the activity is recreated is matched only against codes handed out
     * since then. AndroidX saves request codes and pending results and delivers them to the
     * launcher that is registered again.
     */
    private final SparseArray<Registration<?, ?>> registrations = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    /**
     * There is no lifecycle check here, whereas AndroidX throws IllegalStateException when this is
     * called once the activity is started.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        final int requestCode = nextRequestCode++;
        final Registration<I, O> registration = new Registration<>(contract, callback);
        registrations.put(requestCode, registration);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                ActivityResultContract.SynchronousResult<O> result =
                        contract.getSynchronousResult(ComponentActivity.this, input);
                if (result != null) {
                    callback.onActivityResult(result.getValue());
                    return;
                }
                Intent intent = contract.createIntent(ComponentActivity.this, input);
                if (ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS), requestCode);
                } else {
                    startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void unregister() {
                registrations.remove(requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration != null) {
            registration.deliver(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration != null) {
            Intent data = new Intent().putExtra(EXTRA_PERMISSIONS, permissions)
                    .putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
            registration.deliver(Activity.RESULT_OK, data);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        if (!isChangingConfigurations()) viewModelStore.clear();
        super.onDestroy();
    }

    private static final class Registration<I, O> {
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
