/*
 * Event with no fields: its type alone is the message.
 */
package app.common.plan.event;

public class PlanRefreshEvent {
}
