package com.seldeno.next.common.baserx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * One screen's share of the Bus and of its running requests: on/post go through the app-wide Bus,
 * so a topic posted here reaches Bus subscribers and the other way round; clear() drops only the
 * subscriptions made through this manager and disposes the requests added to it.
 */
public class RxManager {
    private CompositeDisposable disposables = new CompositeDisposable();

    public <T> void on(String topic, Consumer<T> consumer) {
        Bus.subscribeFor(this, topic, consumer, AndroidSchedulers.mainThread());
    }

    public void post(String topic, Object value) {
        Bus.post(topic, value);
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        Bus.clear(this);
        disposables.dispose();
        disposables = new CompositeDisposable();
    }
}
