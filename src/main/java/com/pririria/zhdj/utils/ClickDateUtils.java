/*
 * Keeps a count per key in a map for each member id; init chooses the member that later countClick
 * calls add to, and the counts live only as long as the process.
 */
package com.pririria.zhdj.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts clicks per entry point for the current member, in memory.
 */
public class ClickDateUtils {

    private static final Map<String, Map<String, Integer>> COUNTS = new HashMap<>();
    /**
     * A null id passed to init is stored as "", the same bucket used before any init.
     */
    private static String memberId = "";

    public static void init(String memberId) {
        ClickDateUtils.memberId = memberId == null ? "" : memberId;
    }

    public static void countClick(String key) {
        Map<String, Integer> counts = COUNTS.get(memberId);
        if (counts == null) {
            counts = new HashMap<>();
            COUNTS.put(memberId, counts);
        }
        Integer count = counts.get(key);
        // The first click on a key stores 1; three calls with "home" leave 3.
        counts.put(key, count == null ? 1 : count + 1);
    }
}
