/*
 * Event with no fields; LoginManager posts it last after a sign-in.
 */
package app.core.event;

public class CloseLoginEvent {
}
