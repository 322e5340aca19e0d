/*
 * Stand-in for the LINE SDK (not served): how a sign-in ended and, on success, the access token.
 */
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final String accessToken;

    LineLoginResult(LineApiResponseCode responseCode, String accessToken) {
        this.responseCode = responseCode;
        this.accessToken = accessToken;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    /**
     * Never null, even after a cancel or error; the LINE SDK returns null unless the sign-in
     * succeeded.
     */
    public LineCredential getLineCredential() {
        return new LineCredential();
    }

    public class LineCredential {
        public LineAccessToken getAccessToken() {
            return new LineAccessToken();
        }
    }

    public class LineAccessToken {
        public String getTokenString() {
            return accessToken;
        }
    }
}
