package app.runtime;

/**
 * Maps one InsetsHolder to another without needing a view.
 */
public interface InsetsTransformer {
    InsetsHolder transform(InsetsHolder insets);
}
