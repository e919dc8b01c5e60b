// Stand-in for AndroidX Fragment's FragmentTransaction (AAR-only library): a list of fragment
// operations (add, replace, remove, detach, attach) that its FragmentManager runs on commit and, when
// the transaction was added to the back stack, runs backwards on a pop.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3, OP_DETACH = 4, OP_ATTACH = 5;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final ArrayList<Fragment> replaced = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final FragmentManager mManager;
    final ArrayList<Op> mOps = new ArrayList<>();
    boolean mAddToBackStack;
    String mName;
    private boolean mAllowAddToBackStack = true;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(OP_ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) throw new IllegalArgumentException("Must use non-zero containerViewId");
        return op(OP_REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mOps.add(new Op(OP_DETACH, fragment));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mOps.add(new Op(OP_ATTACH, fragment));
        return this;
    }

    public boolean isAddToBackStackAllowed() {
        return mAllowAddToBackStack;
    }

    public FragmentTransaction addToBackStack(String name) {
        if (!mAllowAddToBackStack) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        mAddToBackStack = true;
        mName = name;
        return this;
    }

    /** Queues the transaction; the manager runs it on the main thread's next turn. */
    public int commit() {
        markCommitted();
        mManager.enqueue(this);
        return mAddToBackStack ? mManager.getBackStackEntryCount() : -1;
    }

    /**
     * Unlike AndroidX, which throws IllegalStateException from commitNow when addToBackStack was
     * already called, this stub does no such check: it only blocks later calls while
     * mAddToBackStack stays set.
     */
    public void commitNow() {
        mAllowAddToBackStack = false;
        markCommitted();
        mManager.executePendingTransactions();
        mManager.execute(this);
    }

    private void markCommitted() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
    }

    /**
     * AndroidX also throws IllegalStateException here for a fragment whose class is anonymous, not
     * public or a non-static member class; this stub does not check the class.
     */
    private FragmentTransaction op(int cmd, int containerViewId, Fragment fragment, String tag) {
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was "
                        + fragment.mTag + " now " + tag);
            }
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            if (fragment.mContainerId != 0 && fragment.mContainerId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment);
            }
            fragment.mContainerId = containerViewId;
        }
        mOps.add(new Op(cmd, fragment));
        return this;
    }
}
