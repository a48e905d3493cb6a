/*
 * Mutable holder pairing a file with a width and height, with no behavior.
 */
package com.velvarel.agent.activity;

import java.io.File;

public class CachedImage {
    public int width;
    public int height;
    public File file;
}
