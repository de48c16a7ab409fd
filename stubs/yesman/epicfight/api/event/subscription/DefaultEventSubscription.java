// Stand-in for Epic Fight's DefaultEventSubscription.
package yesman.epicfight.api.event.subscription;

import yesman.epicfight.api.event.Event;

@FunctionalInterface
public interface DefaultEventSubscription<T extends Event> {
    void fire(T event);
}
