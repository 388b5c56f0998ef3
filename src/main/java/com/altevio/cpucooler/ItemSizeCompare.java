package com.altevio.cpucooler;

import java.util.Comparator;

public class ItemSizeCompare implements Comparator<RunningItem> {

    @Override
    public int compare(RunningItem left, RunningItem right) {
        // Sorts descending: larger getSize() first; equal values compare as 0.
        return left.getSize()==right.getSize()? 0:left.getSize()<right.getSize() ? 1 : -1;
    }



}
