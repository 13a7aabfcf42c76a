/*
 * Holds the base server address in a public static field that any code may reassign.
 */
package com.zendabex.cgbqy.net;

public class BaseApi {
    public static String APP_URL = "https://server.example/";
}
