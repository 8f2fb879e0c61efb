/*
 * Helpers around java.util.concurrent executors on Android. They cover a pool of at most one
 * worker thread that runs at a set OS priority, running a Callable on an executor with its result
 * handed to a Handler, a blocking call with a timeout, and an Executor that posts to a Handler.
 * CallbackTask carries a task from the worker thread to the handler's thread. NamedThreadFactory
 * and PriorityThread name each pool thread and apply its priority once the thread starts.
 */
package app.executor;

import android.os.Handler;

import androidx.core.util.Consumer;
import androidx.core.util.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ExecutorUtils {

    /**
     * Core size 0, max 1 and an unbounded LinkedBlockingDeque mean tasks queue up and run one at a
     * time in order on at most one thread. keepAliveTime is in milliseconds, and
     * allowCoreThreadTimeOut(true) lets the idle worker end after it. A keepAliveTime of 0 or less
     * makes that call throw IllegalArgumentException.
     */
    public static ThreadPoolExecutor createThreadPoolExecutor(String name, int priority, int keepAliveTime) {
        final ThreadFactory threadFactory = new NamedThreadFactory(name, priority);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * The Handler from MainThreadHandler.create() is obtained on the calling thread before the
     * task is queued. With raw Callable and Consumer types, the callback receives a plain Object.
     */
    public static void executeWithCallback(Executor executor, Callable task, Consumer callback) {
        executor.execute(new CallbackTask(MainThreadHandler.create(), task, callback));
    }

    /**
     * Blocks the caller for up to mills milliseconds. An exception from the task comes out as a
     * RuntimeException wrapping the ExecutionException. A timeout comes out as
     * InterruptedException("timeout"), so by type a caller cannot tell a timeout from a real
     * interrupt.
     */
    public static Object invokeWithTimeout(ExecutorService executor, Callable task, int mills) throws InterruptedException {
        Future future=executor.submit(task);

        try {
            return future.get(mills, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }

    /**
     * Each command passed to the returned Executor is posted to the handler's thread.
     */
    public static Executor handlerExecutor(Handler handler) {
        return new HandlerExecutor(handler);
    }

    /**
     * Calls the Callable on whichever thread runs this task, then posts the outcome to handler so
     * that callback runs on the handler's thread.
     */
    public static class CallbackTask implements Runnable {

        public Callable callable;
        public Consumer callback;
        public Handler handler;

        public CallbackTask(Handler handler, Callable callable, Consumer callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }


        @Override
        public void run() {
            Object result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                // a failing task hands null to the callback
            }
            // Copying the fields into final locals means a later change to the public callback
            // field does not affect the Runnable that is already posted.
            final Consumer callback = this.callback;
            final Object value = result;
            // If post returns false because the handler's looper is quitting, the callback is not
            // called and no error is raised.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.accept(value);
                }
            });
        }
    }

    public static class HandlerExecutor implements Executor {

        public final Handler handler;

        public HandlerExecutor(Handler handler) {
            // A null handler throws NullPointerException here, at construction, rather than on the
            // first execute.
            this.handler = Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(Runnable command) {
            // Handler.post returns false while its looper is exiting, and that becomes
            // RejectedExecutionException, the Executor way to refuse work. A null command throws
            // NullPointerException before anything is posted.
            if (!handler.post(Preconditions.checkNotNull(command))) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }

        }
    }

    /**
     * Every thread it creates gets the same name and the same Android process priority.
     */
    public static class NamedThreadFactory implements ThreadFactory {

        public String name;
        public int priority;

        public NamedThreadFactory(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, name, priority);
        }

        public static class PriorityThread extends Thread {

            public final int priority;

            public PriorityThread(Runnable r, String name, int priority) {
                super(r, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // setThreadPriority acts on the calling thread, so it has to run inside run() on
                // the new thread; in the constructor it would change the creating thread instead.
                // The value is an android.os.Process priority, not a java.lang.Thread priority.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

}
