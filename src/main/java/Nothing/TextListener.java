package Nothing;

/** Takes a line the user sent from the chat box. */
public interface TextListener {
    /**
     * Called with the line as sent; the listener decides what it means.
     */
    void onSubmit(String text);
}
