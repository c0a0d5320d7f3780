package Nothing;

/** Where a link goes: a page (pageId, -1 for none), else a URL, else an SMS to address. */
public final class LinkInfo {
    /**
     * Only pageId has a default; url, address and body start as null.
     */
    public int pageId = -1;
    public String url;
    public String address;
    public String body;
}
