// Stand-in for an obfuscated RxAndroid name: hands on to AndroidSchedulers.mainThread().
package rx.a.b;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class a_2 {
    public static Scheduler IV() {
        return AndroidSchedulers.mainThread();
    }
}
