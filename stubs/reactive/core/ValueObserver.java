// Stand-in for the observer base of the small reactive helper library that the code names
// (reactive.core.ValueObserver), which no registry serves: an RxJava 2 Observer of one value
// type; the subclass handles subscription, values, error and completion itself.
package reactive.core;

import io.reactivex.Observer;

public abstract class ValueObserver<T> implements Observer<T> {
}
