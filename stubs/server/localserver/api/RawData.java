// Stands in for an API reply whose data is a plain string rather than JSON (e.g. an OSS token).
package localserver.api;

public final class RawData {

    public final String text;

    public RawData(String text) {
        this.text = text;
    }
}
