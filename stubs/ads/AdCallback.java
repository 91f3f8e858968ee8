// Stand-in for the maker's ad SDK (not served by any registry): the callback run when an ad closes or
// none is shown.
package ads;

public interface AdCallback {
    void onComplete();
}
