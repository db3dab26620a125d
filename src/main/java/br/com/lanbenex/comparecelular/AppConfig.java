/*
 * Holds the server base address as a mutable static string used app-wide.
 */
package br.com.lanbenex.comparecelular;

public class AppConfig {

    public static String host = "http://203.0.113.10:7000";
}
