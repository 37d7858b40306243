package app.push.message;

/**
 * A message delivered by the push service. NotificationBean is the one kind the app receives.
 */
public interface PushMessage {
}
