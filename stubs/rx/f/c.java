// Stand-in for an obfuscated RxJava name: hands on to rx.schedulers.Schedulers.io().
package rx.f;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class c {
    public static Scheduler MB() {
        return Schedulers.io();
    }
}
