/*
 * Runs a closure in a thread of its own thread group and hands back its result, or throws again
 * what it threw.
 */
package norvelor.thread

class IsolatedThreadGroup {

    // timeout in milliseconds, 0 waits without limit
    static def run(Map args, Closure closure) {
        def result = null
        Throwable failure = null
        def thread = new Thread(new ThreadGroup(args.name as String), {
            try {
                result = closure.call()
            }
            catch (Throwable ex) {
                failure = ex
            }
        } as Runnable, args.name as String)
        thread.start()
        thread.join(args.timeout as long)
        if(failure) {
            throw failure
        }
        return result
    }
}
