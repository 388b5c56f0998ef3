package com.altevio.cpucooler;

import java.util.Comparator;

public class ItemSizeCompare implements Comparator<RunningItem> {

    @Override
    public int compare(RunningItem left, RunningItem right) {
        // Sorts descending: larger getS() first; equal values compare as 0.
        return left.getS()==right.getS()? 0:left.getS()<right.getS() ? 1 : -1;
    }



}
