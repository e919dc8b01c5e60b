package androidx.core.view;

/*
 * Stand-in for AndroidX Core's WindowInsetsCompat (an AAR this build can't use). The project's
 * insets callback interfaces take and return it; nothing calls a member of it.
 */
public class WindowInsetsCompat {
}
