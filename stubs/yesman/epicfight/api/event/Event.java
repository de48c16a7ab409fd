// Stand-in for Epic Fight's Event.
package yesman.epicfight.api.event;

public abstract class Event {
}
