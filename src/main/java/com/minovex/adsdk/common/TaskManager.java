package com.minovex.adsdk.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tasks waiting for a named moment (such as "task_key_app_enter_front"). dispatch runs the tasks
 * of a key; a task scheduled after its key was dispatched runs at once.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    private final Map<String, List<Runnable>> tasks = new HashMap<>();
    private final Set<String> dispatched = new HashSet<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void schedule(String key, Runnable task) {
        synchronized (this) {
            if (!dispatched.contains(key)) {
                List<Runnable> list = tasks.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    tasks.put(key, list);
                }
                list.add(task);
                return;
            }
        }
        task.run();
    }

    public void dispatch(String key) {
        List<Runnable> list;
        synchronized (this) {
            dispatched.add(key);
            list = tasks.remove(key);
        }
        if (list != null) {
            for (Runnable task : list) {
                task.run();
            }
        }
    }

    /** Drops the tasks still waiting under the key. */
    public synchronized void cancel(String key) {
        tasks.remove(key);
    }
}
