/*
 * Serializable holder for a height and width as public ints, with no methods.
 */
package com.velvarel.agent.activity;

import java.io.Serializable;

public class ImageSize implements Serializable{
    public int h;
    public int w;
}
