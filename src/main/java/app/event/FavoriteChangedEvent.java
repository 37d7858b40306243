/*
 * Carries no fields, so subscribers registered for this class get only the signal.
 */
package app.event;

public class FavoriteChangedEvent {
}
