/*
 * Delivers a finished download's file to the owner's callback when run.
 */
package app.download;

class SuccessNotifier implements Runnable {
    final OkCallback owner;

    SuccessNotifier(OkCallback okCallback) {
        this.owner = okCallback;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(owner.file);
    }
}
