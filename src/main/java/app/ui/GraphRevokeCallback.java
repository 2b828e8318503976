/*
 * Logs the Graph response to a permission-revoke request; one shared instance is enough because it
 * holds no state.
 */
package app.ui;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import logging.Logger;

public final class GraphRevokeCallback implements GraphRequest.Callback {
    public static final GraphRevokeCallback INSTANCE = new GraphRevokeCallback();

    @Override
    public void onCompleted(GraphResponse response) {
        Logger.log("Facebook permissions revoked: " + response);
    }
}
