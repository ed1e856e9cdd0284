// Replacement for the showcase library's ShowcaseConfig, written from this app's calls: the delay
// before each sequence item after the first is shown.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    long delay = 0;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
