/*
 * Holds the server base URL as a mutable static string.
 */
package com.services.mindcar.constant;

public class Config {
    //server
    public static String URL					= "http://app-backend.example";
    public Config(){}
}
