/*
 * Contract for objects that register, filter by id and receive RxEvent events.
 */
package cn.rennolor.zaji.module.markdown;

public interface EventInterface {
    void onEventMainThread(RxEvent event);

    boolean hasNeedEvent(int id);

    void registerEvent();

    void unregisterEvent();
}
