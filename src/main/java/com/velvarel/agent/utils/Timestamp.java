/*
 * Holds one mutable long shared across the process; it starts at 0.
 */
package com.velvarel.agent.utils;

public class Timestamp {

    public static long value;

}
