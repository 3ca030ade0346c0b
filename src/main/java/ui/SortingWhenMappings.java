/*
 * Filled once at class load: ASC gives 1, DESC 2 and FEATURE 3.
 */
package ui;

import app.catthread.android.network.APIData;

// Maps each SORTING constant to the case number used in switch statements
public abstract class SortingWhenMappings {
    public static final int[] SORTING_CASES;

    static {
        // The array is sized by values(), so any constant not listed keeps 0. Each guarded write
        // leaves its slot at 0 if that constant is missing at run time, instead of failing class
        // loading.
        int[] ordinals = new int[APIData.SORTING.values().length];
        try {
            ordinals[APIData.SORTING.ASC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[APIData.SORTING.DESC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[APIData.SORTING.FEATURE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        SORTING_CASES = ordinals;
    }
}
