package analytics;

/**
 * The build's constants that AnalyticsTracker reads (Gradle's BuildConfig, which this Maven build
 * does not generate). The app is built as its live flavour.
 */
public final class BuildConfig {
    public static final String FLAVOR = "live";

    private BuildConfig() {
    }
}
