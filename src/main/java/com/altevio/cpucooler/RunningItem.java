package com.altevio.cpucooler;

/**
 * One running app: its process name and its size S, the total PSS in kB.
 */
public class RunningItem {

    private final String name;
    private final int S;

    public RunningItem(String name, int S) {
        this.name = name;
        this.S = S;
    }

    public String getName() {
        return name;
    }

    public int getS() {
        return S;
    }
}
