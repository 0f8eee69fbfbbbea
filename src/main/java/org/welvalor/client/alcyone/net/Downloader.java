/*
 * Declares an empty public class with no fields or methods.
 */
package org.welvalor.client.alcyone.net;

public class Downloader {
}
