// Stand-in for the chart library's object pool (an internal class of the commercial chart AAR):
// reusable objects made by a factory, handed out and taken back under a lock.
package app.pooling;

import factory.Factory;

import java.util.LinkedList;

public final class ObjectPool {
    public final Factory<?> factory;
    public final LinkedList<Object> items = new LinkedList<>();
    public final Object lock = new Object();

    public ObjectPool(Factory<?> factory) {
        this.factory = factory;
    }
}
