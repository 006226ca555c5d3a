/*
 * Runnable that passes an OkHttp transport IOException to the owner's callback onFailure; it is
 * posted only when that callback exists.
 */
package app.download;

import java.io.IOException;

class IoErrorNotifier implements Runnable {
    final OkCallback owner;
    final IOException exception;

    IoErrorNotifier(OkCallback okCallback, IOException e) {
            this.owner = okCallback;
        this.exception = e;
    }

    @Override
    public void run() {
        owner.callback.onFailure(exception);
    }
}
