// Stand-in for AndroidX Fragment's FragmentActivity (AAR-only library): a ComponentActivity that hosts
// fragments and moves them with its own lifecycle through its FragmentManager.
package androidx.fragment.app;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

public class FragmentActivity extends ComponentActivity {
    final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatchState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.executePendingTransactions();
        mFragments.dispatchState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatchState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.dispatchState(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.dispatchState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatchState(Lifecycle.State.DESTROYED);
        super.onDestroy();
    }
}
