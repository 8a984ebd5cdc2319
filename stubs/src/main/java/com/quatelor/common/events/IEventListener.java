// Working replacement for the framework's marker interface of all event listeners.
package com.quatelor.common.events;

public interface IEventListener {
}
