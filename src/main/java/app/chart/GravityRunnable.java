package app.chart;

/**
 * {@code GravityRunnable} is a {@link Runnable} that sets a text gravity on the
 * EditText of a {@link TextEditor}. {@link TextEditor} passes one to
 * {@code L3.c_2.a} whenever its gravity changes.
 */
public final class GravityRunnable implements Runnable {
    /**
     * The owning {@link TextEditor} whose editText we will update.
     */
    public final TextEditor owner;

    /**
     * The gravity flags to apply.
     */
    public final int gravity;

    /**
     * Constructs a GravityRunnable to update the owner’s gravity.
     *
     * @param owner   the {@link TextEditor} whose text gravity to set
     * @param gravity the gravity flags to apply
     */
    public GravityRunnable(TextEditor owner, int gravity) {
        // The owner is held until run() executes.
        this.owner = owner;
        this.gravity = gravity;
    }

    /**
     * Sets the EditText’s gravity to the stored {@code gravity}.
     */
    @Override
    public final void run() {
        // This applies the gravity captured at construction, not the editor's current gravityState
        // value.
        owner.editText.setGravity(gravity);
    }
}
