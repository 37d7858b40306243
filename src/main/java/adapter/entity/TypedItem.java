package adapter.entity;

/**
 * A row of a list with several row kinds: the kind decides the row's view.
 */
public interface TypedItem {
    int getItemType();
}
