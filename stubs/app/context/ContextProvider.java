package app.context;

import android.content.Context;

import javax.inject.Provider;

/**
 * Stand-in for the provider of the application context in Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it.
 */
public interface ContextProvider extends Provider<Context> {
}
