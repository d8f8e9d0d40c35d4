// Stand-in under the name the code uses for the reactive streams observer: it is RxJava 2's served
// io.reactivex.Observer, so an observer of this type subscribes to the use cases' observables.
package reactive.stream;

public interface Observer<T> extends io.reactivex.Observer<T> {
}
