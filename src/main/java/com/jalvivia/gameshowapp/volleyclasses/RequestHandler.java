package com.jalvivia.gameshowapp.volleyclasses;

import com.android.volley.Request;

/**
 * Handle for a sent REST request which hides Volley specific features.
 *
 */
public class RequestHandler {

    private final Request mRequest;

    /**
     * Constructs instance mapped to Volley {@link com.android.volley.Request}.
     *
     * @param request the volley request object
     */
    public RequestHandler(Request request) {
        // request may be null; cancel() then does nothing.
        mRequest = request;
    }

    /**
     * Cancel request.
     */
    public void cancel() {
        if (mRequest != null) {
            // Once cancelled, Volley delivers neither response nor error.
            mRequest.cancel();
        }
    }
}
