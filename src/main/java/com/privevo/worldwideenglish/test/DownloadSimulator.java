package com.privevo.worldwideenglish.test;

/**
 * Named by a field of NavigationMenu2 that nothing uses; it holds nothing.
 */
public class DownloadSimulator {
}
