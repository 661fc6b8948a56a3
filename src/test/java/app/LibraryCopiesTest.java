package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.FileVisitResult;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.callback.Function0;
import app.callback.Function2;
import app.coroutine.LambdaImpl;
import app.filter.AcceptAllFilter;
import app.nav.Destination;
import app.util.random.RandomSource;
import app.util.random.ThreadLocalRandomSource;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.DelayKt;

/** The Kotlin, coroutine, EventBus and file-filter copies, used the way their callers use them. */
public class LibraryCopiesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void defaultRandomSourceDrawsFromAPerThreadRandom() {
        ThreadLocalRandomSource source = (ThreadLocalRandomSource) RandomSource.impl;
        assertSame(source.getRandom(), source.getRandom());
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 20; i++) seen.add(RandomSource.defaultImpl.nextBits());
        assertTrue(seen.size() > 1);
    }

    @Test
    public void acceptAllFilterAcceptsEveryFile() throws Exception {
        tmp.newFile("a.jpg");
        tmp.newFile(".hidden");
        File dir = tmp.getRoot();
        assertEquals(2, dir.listFiles((java.io.FileFilter) AcceptAllFilter.instance).length);
        assertEquals(2, dir.list(AcceptAllFilter.instance).length);
        assertEquals(FileVisitResult.CONTINUE, AcceptAllFilter.instance.visitResult());
        assertEquals("true", AcceptAllFilter.instance.toString());
    }

    public static class Subscriber {
        String received;

        public void onEvent(String event) {
            received = event;
        }
    }

    @Test
    public void destinationIsReadAsAnEventBusIndexEntry() throws Exception {
        Method onEvent = Subscriber.class.getMethod("onEvent", String.class);
        Destination destination = new Destination() {
            public SubscriberMethod[] getChildren() {
                return new SubscriberMethod[] {new SubscriberMethod(onEvent, String.class, ThreadMode.POSTING, 0, false)};
            }
            public Class<?> getTargetClass() { return Subscriber.class; }
            public Destination getParent() { return null; }
            public boolean shouldCheckSuperclass() { return false; }
        };
        // onEvent has no @Subscribe: EventBus can only find it through the index.
        EventBus bus = EventBus.builder().addIndex(c -> c == Subscriber.class ? destination : null).build();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);
        bus.post("hello");
        assertEquals("hello", subscriber.received);
    }

    @Test
    public void callbackFunction0IsAKotlinFunction0() {
        Function0<String> producer = () -> "value";
        assertEquals("value", LazyKt.lazy(producer).getValue());
    }

    /** Built like the app's compiled suspend lambdas: suspends once in delay, then returns. */
    static final class DelayThenAnswer extends LambdaImpl implements Function2 {
        int label;

        DelayThenAnswer(Continuation<?> completion) {
            super(2, (Continuation) completion);
        }

        @Override
        public Object invokeSuspend(Object result) {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (label == 0) {
                ResultKt.throwOnFailure(result);
                label = 1;
                if (DelayKt.delay(10, this) == suspended) return suspended;
            } else {
                ResultKt.throwOnFailure(result);
            }
            return "answer";
        }

        @Override
        public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
            return (Continuation) new DelayThenAnswer(completion);
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            return ((DelayThenAnswer) (Object) create(scope, (Continuation<?>) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Test(timeout = 10000) // a lost resume would hang runBlocking
    public void suspendLambdaCopyResumesThroughARealCoroutine() throws Exception {
        Object answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new DelayThenAnswer(null));
        assertEquals("answer", answer);
    }
}
