/*
 * Runnable that hands an exception raised while writing a download to the owner callback's
 * onFailure.
 */
package app.download;

class ErrorNotifier implements Runnable {
    final OkCallback owner;
    final Exception exception;

    ErrorNotifier(OkCallback okCallback, Exception e) {
        this.owner = okCallback;
        this.exception = e;
    }

    @Override
    public void run() {
        owner.callback.onFailure(exception);
    }
}
