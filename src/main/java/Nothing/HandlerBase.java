package Nothing;

/** Base of the handlers that MessageRouter hands a part of the protocol to. */
public abstract class HandlerBase {
}
