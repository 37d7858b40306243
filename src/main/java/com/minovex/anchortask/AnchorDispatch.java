package com.minovex.anchortask;

import com.selravel.base.AnchorTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the start tasks off the calling thread, one after another, each after the tasks it depends
 * on. prepare() puts them in that order; a dependency that names no added task, or a cycle, throws
 * IllegalStateException there.
 */
public class AnchorDispatch {

    private final Map<String, AnchorTask> tasks;
    private final List<AnchorTask> order = new ArrayList<>();

    private AnchorDispatch(Map<String, AnchorTask> tasks) {
        this.tasks = tasks;
    }

    public AnchorDispatch prepare() {
        order.clear();
        Set<String> done = new HashSet<>();
        Set<String> visiting = new HashSet<>();
        for (AnchorTask task : tasks.values()) {
            visit(task, done, visiting);
        }
        return this;
    }

    private void visit(AnchorTask task, Set<String> done, Set<String> visiting) {
        if (done.contains(task.getName())) return;
        if (!visiting.add(task.getName())) {
            throw new IllegalStateException("Dependency cycle at " + task.getName());
        }
        for (String name : task.dependencies()) {
            AnchorTask dependency = tasks.get(name);
            if (dependency == null) {
                throw new IllegalStateException(task.getName() + " depends on unknown task " + name);
            }
            visit(dependency, done, visiting);
        }
        visiting.remove(task.getName());
        done.add(task.getName());
        order.add(task);
    }

    /** Hands the tasks, in the order prepare() made, to one worker thread, which ends when done. */
    public void start() {
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "anchor-task"));
        for (AnchorTask task : order) {
            executor.execute(task::run);
        }
        executor.shutdown();
    }

    public static class Builder {
        private final Map<String, AnchorTask> tasks = new LinkedHashMap<>();

        public Builder addTask(AnchorTask task) {
            tasks.put(task.getName(), task);
            return this;
        }

        public AnchorDispatch build() {
            return new AnchorDispatch(new LinkedHashMap<>(tasks));
        }
    }
}
