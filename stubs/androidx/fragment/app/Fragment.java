// Stand-in for AndroidX Fragment's Fragment (AAR-only library): a piece of an activity's screen whose
// lifecycle its FragmentManager drives; its view is created into, and removed from, its container.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class Fragment implements LifecycleOwner {
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    int mContainerId;
    String mTag;
    boolean mAdded;
    boolean mDetached;
    boolean mHidden;
    Lifecycle.State mState = Lifecycle.State.INITIALIZED;
    boolean mViewCreated;
    View mView;
    ViewGroup mContainer;
    LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    LifecycleRegistry mViewLifecycleRegistry;
    private LifecycleOwner mViewLifecycleOwner;
    private Bundle mArguments;
    private Fragment mTarget;
    private int mTargetRequestCode;

    public Fragment() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (mViewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        return mViewLifecycleOwner;
    }

    void newViewLifecycle() {
        mViewLifecycleOwner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        mViewLifecycleRegistry = (LifecycleRegistry) mViewLifecycleOwner.getLifecycle();
    }

    void dropViewLifecycle() {
        mViewLifecycleOwner = null;
        mViewLifecycleRegistry = null;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return mHost;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final FragmentManager getParentFragmentManager() {
        if (mFragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return mFragmentManager;
    }

    public final LayoutInflater getLayoutInflater() {
        return requireActivity().getLayoutInflater();
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public void setTargetFragment(Fragment fragment, int requestCode) {
        mTarget = fragment;
        mTargetRequestCode = requestCode;
    }

    public final Fragment getTargetFragment() {
        return mTarget;
    }

    public final int getTargetRequestCode() {
        return mTargetRequestCode;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isDetached() {
        return mDetached;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public final boolean isResumed() {
        return mState == Lifecycle.State.RESUMED;
    }

    public View getView() {
        return mView;
    }

    public final String getTag() {
        return mTag;
    }

    public final int getId() {
        return mContainerId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mTag != null ? " tag=" + mTag : "") + "}";
    }
}
