/*
 * Drives the manager's execute and submit overloads, with queued or helper runs and with or
 * without a request context. It also checks that a task's failure comes back wrapped, that reset
 * bounds how many tasks run at once, and that a group in cancel mode is dropped from the queue.
 * The tests that call reset restore it to (4, 16) in finally, so that tests run later see that
 * setting again.
 */
package kd.data.disf.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import kd.bos.context.RequestContextCreator;
import kd.bos.exception.KDBizException;

import org.junit.Test;

public class IDataWorkTaskManagerTest {

    private final IDataWorkTaskManager manager = IDataWorkTaskManager.getInstance();

    /**
     * A task whose group condition the test chooses, so that several tasks can share one group.
     * Its key comes from the clock, so two tasks can get the same key.
     */
    private static class Task<T> extends IDataAbstractWorkTask<T> {

        private final Supplier<T> job;

        Task(IDataTaskGroupCondition group, Supplier<T> job) {
            super(System.currentTimeMillis());
            this.taskGroupCondition = group;
            this.job = job;
        }

        @Override
        protected T doTaskJob() {
            return job.get();
        }
    }

    /**
     * Gives each task a fresh group, so setting cancel mode on one group never reaches these
     * tasks.
     */
    private static <T> Task<T> task(Supplier<T> job) {
        return new Task<>(new IDataTaskGroupCondition(), job);
    }

    @Test
    public void executeRunsQueuedAndHelperTasks() throws InterruptedException {
        // One count per execute call below, five in all. The await gives up after 10 s if any of
        // these paths never runs its task.
        CountDownLatch done = new CountDownLatch(5);
        manager.execute(done::countDown);
        manager.execute(done::countDown, RequestContextCreator.createForThreadPool());
        manager.execute(task(() -> { done.countDown(); return null; }));
        manager.execute(task(() -> { done.countDown(); return null; }), null, false);
        manager.execute(task(() -> { done.countDown(); return null; }), true);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void submitReturnsResults() throws Exception {
        assertEquals("queued", manager.submit(() -> "queued", false).get(10, TimeUnit.SECONDS));
        assertEquals("helper", manager.submit(() -> "helper", true).get(10, TimeUnit.SECONDS));
        assertEquals("context", manager.submit(() -> "context", null, false).get(10, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(1), manager.submit(task(() -> 1)).get(10, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(2), manager.submit(task(() -> 2), true).get(10, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(3), manager.submit(task(() -> 3), RequestContextCreator.createForThreadPool()).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void failingTaskGivesKDBizException() throws Exception {
        try {
            // The task throws IllegalStateException, yet the cause of the ExecutionException is
            // expected to be a KDBizException, not the original exception.
            manager.submit(task(() -> { throw new IllegalStateException("broken"); })).get(10, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof KDBizException);
        }
    }

    @Test
    public void resetBoundsTasksInFlight() throws Exception {
        // After reset(1, 1) the test expects the thread limit to equal the processor count.
        int limit = manager.getAvailableProcessors();
        AtomicInteger inFlight = new AtomicInteger();
        AtomicInteger mostInFlight = new AtomicInteger();
        manager.reset(1, 1);
        try {
            assertEquals(limit, manager.getMaxThreadCnt());
            List<Future<Integer>> futures = new ArrayList<>();
            // Submits three times the limit, each task sleeping 50 ms. mostInFlight keeps the peak
            // of inFlight through a max accumulation. Expecting the peak to equal the limit
            // exactly checks two things: that no more run at once, and that the limit is reached.
            // With 4 processors, 12 tasks give a peak of 4.
            for (int i = 0; i < limit * 3; i++) {
                futures.add(manager.submit(task(() -> {
                    mostInFlight.accumulateAndGet(inFlight.incrementAndGet(), Math::max);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ignored) {
                    }
                    return inFlight.decrementAndGet();
                })));
            }
            for (Future<Integer> future : futures) {
                future.get(10, TimeUnit.SECONDS);
            }
            assertEquals(limit, mostInFlight.get());
        } finally {
            manager.reset(4, 16);
        }
    }

    @Test
    public void cancelledGroupIsDroppedFromQueue() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean groupRan = new AtomicBoolean();
        IDataTaskGroupCondition group = new IDataTaskGroupCondition();
        manager.reset(1, 1);
        try {
            List<Future<Boolean>> blockers = new ArrayList<>();
            // One blocker per processor fills every running slot, so the group's tasks stay in the
            // queue. Each blocker returns true only if release opens within 10 s.
            for (int i = 0; i < manager.getAvailableProcessors(); i++) {
                blockers.add(manager.submit(task(() -> {
                    try {
                        return release.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        return false;
                    }
                })));
            }
            Future<Boolean> first = manager.submit(new Task<>(group, () -> groupRan.getAndSet(true)));
            Future<Boolean> second = manager.submit(new Task<>(group, () -> groupRan.getAndSet(true)));
            try {
                // A 50 ms wait must time out, which shows that first is still queued and not
                // running.
                first.get(50, TimeUnit.MILLISECONDS);
                fail();
            } catch (TimeoutException expected) {
                // still waiting behind the blockers
            }
            // Cancel mode is set before the slots free up. When the monitor next finds the group's
            // tasks, it drops them rather than dispatching them.
            group.setCancelMode(true);
            release.countDown();
            for (Future<Boolean> future : new Future[] {first, second}) {
                try {
                    // Each dropped task's get is expected to throw CancellationException, and
                    // isCancelled to be true.
                    future.get(10, TimeUnit.SECONDS);
                    fail();
                } catch (CancellationException expected) {
                    assertTrue(future.isCancelled());
                }
            }
            for (Future<Boolean> blocker : blockers) {
                assertTrue(blocker.get(10, TimeUnit.SECONDS));
            }
            // groupRan still false shows that neither task of the cancelled group ever ran.
            assertFalse(groupRan.get());
        } finally {
            manager.reset(4, 16);
        }
    }
}
