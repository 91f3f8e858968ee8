// Stand-in for the maker's ad SDK (not served by any registry): one promoted app of the ad back end's
// answer.
package ads;

public class AppItem {
    public String title;
    public String link;
    public String icon;
}
