/*
 * Stand-in for the Fast Android Networking library's error: why a request failed.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String errorDetail, Throwable cause) {
        super(errorDetail, cause);
    }
}
