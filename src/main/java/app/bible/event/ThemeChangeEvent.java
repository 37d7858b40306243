/*
 * Event with no fields: its type alone is the message.
 */
package app.bible.event;

public class ThemeChangeEvent {
}
