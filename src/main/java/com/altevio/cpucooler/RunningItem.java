/*
 * Immutable pair built by CoolingActivity for each other process; getName is also what gets
 * stopped.
 */
package com.altevio.cpucooler;

/**
 * One running app: its process name and its size, the total PSS in kB.
 */
public class RunningItem {

    private final String name;
    private final int size;

    public RunningItem(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }
}
