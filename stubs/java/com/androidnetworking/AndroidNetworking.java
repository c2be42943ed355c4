/*
 * Stand-in for the Fast Android Networking library (com.androidnetworking), which no package
 * registry serves. Only the members the app calls are here. Requests are real HTTP; see ANRequest.
 */
package com.androidnetworking;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Starts a POST request to the given URL. */
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
