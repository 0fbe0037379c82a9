/*
 * Small concurrency helpers for running work off the main thread and handing results back.
 * createNamedThreadPool builds a one-worker pool whose threads share a name and an Android
 * priority. handlerExecutor adapts a Handler to Executor. executeThenPost runs a Callable on any
 * executor and delivers the result on the main looper through PostResultTask. submitWithTimeout
 * blocks for a bounded time on a submitted task.
 */
package app.exec;

import android.os.Handler;
import android.os.Looper;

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

import androidx.core.util.Consumer;
import androidx.core.util.Preconditions;

abstract class ExecutorUtils {

    private static class NamedThreadFactory implements ThreadFactory {
        private String name;
        private int priority;

        NamedThreadFactory(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable, name, priority);
        }

        private static class PriorityThread extends Thread {
            private final int priority;

            PriorityThread(Runnable runnable, String name, int priority) {
                super(runnable, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // setThreadPriority changes the calling thread, so it must run here on the new
                // thread, not in the constructor, which runs on whatever thread asked the factory
                // for a thread.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    private static class HandlerExecutor implements Executor {
        private final Handler handler;

        HandlerExecutor(Handler handler) {
                this.handler = Preconditions.checkNotNull(handler);
            }

        @Override
        public void execute(Runnable runnable) {
            // Handler.post returns false when its looper is quitting, and that becomes a
            // RejectedExecutionException.
            if(!this.handler.post(Preconditions.checkNotNull(runnable))) {
                throw new RejectedExecutionException(this.handler + " is shutting down");
            }
        }
    }

    static ThreadPoolExecutor createNamedThreadPool(String name, int priority, int timeout) {
        NamedThreadFactory factory = new NamedThreadFactory(name, priority);
        // A core size of 0 with an unbounded queue means the pool never grows past one worker, so
        // tasks run one at a time in submission order.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, timeout, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(), factory);
        // timeout must be above zero, or allowCoreThreadTimeOut throws IllegalArgumentException.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static Executor handlerExecutor(Handler handler) {
        return new HandlerExecutor(handler);
    }

    static void executeThenPost(Executor executor, final Callable callable, final Consumer consumer) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new PostResultTask(handler, callable, consumer));
    }

    /**
     * Callers get InterruptedException undeclared, so they must catch Exception or Throwable to
     * handle a timeout; a RejectedExecutionException from submit passes through unchanged.
     */
    static Object submitWithTimeout(ExecutorService executorService, Callable task, int timeout) {
        try {
            Future f = executorService.submit(task);
            try {
                // The task is not cancelled when this wait ends early.
                return f.get(timeout, TimeUnit.MILLISECONDS);
            } catch (ExecutionException e) {
                throw new RuntimeException(e);
            } catch (InterruptedException e) {
                throw e;
            } catch (TimeoutException e) {
                // a timeout is reported as an interruption
                throw new InterruptedException("timeout");
            }
        } catch (Throwable t) {
            // rethrows checked exceptions without declaring them
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast is erased at run time, so the original throwable is thrown as is; the return type
     * only lets callers write throw so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static class PostResultTask implements Runnable {
        private Consumer consumer;
        private Callable callable;
        private Handler handler;

        PostResultTask(Handler handler, Callable callable, Consumer consumer) {
            this.callable = callable;
            this.consumer = consumer;
            this.handler = handler;
        }

        @Override
        public void run() {
            Object result = null;
            try {
                // Any Exception from the callable is dropped and the consumer gets null, which
                // looks the same as a real null result.
                result = this.callable.call();
            } catch (Exception e) {
            }

            final Object value = result;
            final Consumer cb = consumer;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.accept(value);
                }
            });
        }
    }
}
