package app.ads.env;

/**
 * Which server environment the ad SDK talks to: production unless set to stage.
 */
public class EnvironmentConfig {
    private static final EnvironmentConfig INSTANCE = new EnvironmentConfig();

    private boolean stage;

    public static EnvironmentConfig getInstance() {
        return INSTANCE;
    }

    public boolean isStage() {
        return stage;
    }

    public void setStage(boolean stage) {
        this.stage = stage;
    }
}
