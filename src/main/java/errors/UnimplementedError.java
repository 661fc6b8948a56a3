package errors;

/** kotlin.NotImplementedError (final) under the viewer's name: an action that screen does not offer. */
public class UnimplementedError extends Error {
    public UnimplementedError() {
        super("An operation is not implemented.");
    }
}
