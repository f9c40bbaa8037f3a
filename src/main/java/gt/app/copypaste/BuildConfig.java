package gt.app.copypaste;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
