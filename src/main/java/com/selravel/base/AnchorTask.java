package com.selravel.base;

import java.util.Collections;
import java.util.List;

/**
 * One piece of start work, known by its name. AnchorDispatch runs it after the tasks named in
 * dependencies() have run.
 */
public abstract class AnchorTask {

    private final String name;

    public AnchorTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Names of the tasks that must run before this one; none by default. */
    public List<String> dependencies() {
        return Collections.emptyList();
    }

    public abstract void run();
}
