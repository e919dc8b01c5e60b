package androidx.lifecycle;

/*
 * Stand-in for AndroidX Lifecycle's ViewModel (an AAR this build can't use): the base class of
 * view models. The library's view-model factory internals only test for it.
 */
public abstract class ViewModel {
}
