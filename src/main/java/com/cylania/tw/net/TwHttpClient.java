/*
 * Sends JSON POST requests and turns each reply into a WrappedRequestState. Success gives a parsed
 * SourceHelper; failure gives a message taken from the reply's "error" field.
 */
package com.cylania.tw.net;

import com.cylania.json.JsonObjectBuilder;
import com.cylania.mapping.SourceHelper;
import com.cylania.util.WrappedRequestState;

import org.json.JSONException;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Posts JSON to a service and reads its JSON answer.
 */
public class TwHttpClient {
    private final String baseUrl;
    /**
     * One client is shared by every request this object sends.
     */
    private final HttpClient httpClient = HttpClient.newHttpClient();

    public TwHttpClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * POSTs the body to baseUrl/path. A 2xx answer yields the parsed response; any other is an
     * error with the server's message.
     */
    public WrappedRequestState<SourceHelper> createAsync(JsonObjectBuilder body, String path) {
        // The path is appended after a slash, so baseUrl needs no trailing slash and path no
        // leading one, or the URL gets a doubled slash.
        HttpRequest request = HttpRequest.newBuilder(URI.create(baseUrl + "/" + path))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                .build();
        return new WrappedRequestState<>(httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .thenApply(response -> {
                    // Integer division groups codes by hundreds: 200 and 204 give 2 and pass,
                    // while 301 or 404 give 3 or 4 and fail.
                    if (response.statusCode() / 100 != 2) {
                        // Throwing inside thenApply fails the future, and
                        // WrappedRequestState.onError unwraps the CompletionException so callers
                        // see only this message.
                        throw new IllegalStateException(errorMessage(response));
                    }
                    return new SourceHelper(response.body());
                }));
    }

    private static String errorMessage(HttpResponse<String> response) {
        try {
            return new SourceHelper(response.body()).getString("error");
        } catch (JSONException e) {
            // When reading "error" throws JSONException, the status and raw body make the message,
            // for example "HTTP 502: Bad Gateway".
            return "HTTP " + response.statusCode() + ": " + response.body();
        }
    }
}
