/*
 * Event with no fields: its type alone is the message.
 */
package app.common.event;

public class PlanCompleteEvent {
}
