/*
 * An empty event whose meaning rests entirely on its type, with no payload.
 */
package app.core.plan.event;

public class FinishPlanEvent {
}
