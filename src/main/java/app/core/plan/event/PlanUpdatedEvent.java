package app.core.plan.event;

/**
 * Event carrying a single int type.
 */
public class PlanUpdatedEvent {
    public int type;

    public PlanUpdatedEvent(int type) {
        this.type = type;
    }
}
