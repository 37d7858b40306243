/*
 * Declares an event with no fields, so only its type carries meaning.
 */
package lib.bible.bus;

public class AttributeChangedEvent {
}
