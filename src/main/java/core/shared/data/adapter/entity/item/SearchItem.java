package core.shared.data.adapter.entity.item;

/**
 * A list row: a value (none for header-like rows) and the row type the adapters switch on.
 */
public class SearchItem<T> {
    private T data;
    private final int type;

    public SearchItem(int type) {
        this.type = type;
    }

    public SearchItem(T data, int type) {
        this.data = data;
        this.type = type;
    }

    public T getData() {
        return data;
    }

    /** The value, as Kotlin callers read it (`content`). */
    public T getContent() {
        return data;
    }

    public int getItemType() {
        return type;
    }
}
