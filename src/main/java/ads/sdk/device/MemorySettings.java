package ads.sdk.device;

/**
 * The device's total memory in GB, when the app has set it; 0 while unset.
 */
public class MemorySettings {
    private static final MemorySettings INSTANCE = new MemorySettings();

    private double totalMemory;

    public static MemorySettings getInstance() {
        return INSTANCE;
    }

    public double getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(double totalMemory) {
        this.totalMemory = totalMemory;
    }
}
