// Stand-in for Epic Fight's EventHook: keeps the registered listeners and calls them on post.
package yesman.epicfight.api.event;

import java.util.ArrayList;
import java.util.List;

import yesman.epicfight.api.event.subscription.DefaultEventSubscription;

public class EventHook<T extends Event> {
    private final List<DefaultEventSubscription<T>> subscriptions = new ArrayList<>();

    public void registerEvent(DefaultEventSubscription<T> subscription) {
        subscriptions.add(subscription);
    }

    public T post(T event) {
        subscriptions.forEach(subscription -> subscription.fire(event));
        return event;
    }
}
