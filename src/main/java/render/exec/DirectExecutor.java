/*
 * Executor that runs each task at once on the calling thread, so the task has finished and any
 * exception it throws has reached the caller before execute returns.
 */
package render.exec;

import com.vivo.fastrenderengine.glrender.GLRenderView;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    @Override
    public final void execute(Runnable task) {
        int flag = GLRenderView.DEFAULT_FLAG;
        task.run();   
    }

}
