// Stand-in for Minecraft's BlockableEventLoop.
package net.minecraft.util.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class BlockableEventLoop<R extends Runnable> implements Executor {
    protected final List<R> pendingRunnables = new ArrayList<>();

    public void m_6937_(R task) { pendingRunnables.add(task); }

    /** Called on the server thread, so the task runs at once. */
    @Override
    public void execute(Runnable task) { task.run(); }
}
