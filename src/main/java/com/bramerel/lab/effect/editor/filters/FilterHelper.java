/*
 * Builds GPUImage-based photo filters from an index 0 to 17 and keeps the latest instance for each
 * index in one static array shared by all callers. getFilter allocates the array on first use,
 * constructs the filter for the index and returns that slot. destroyFilters later releases every
 * stored instance. The class extends GPUImageFilter but is used only through its static methods,
 * and its private constructor blocks instances.
 */
package com.bramerel.lab.effect.editor.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.insta.IF1977Filter;
import org.insta.IFAmaroFilter;
import org.insta.IFBrannanFilter;
import org.insta.IFEarlybirdFilter;
import org.insta.IFHefeFilter;
import org.insta.IFHudsonFilter;
import org.insta.IFInkwellFilter;
import org.insta.IFLomofiFilter;
import org.insta.IFLordKelvinFilter;
import org.insta.IFNashvilleFilter;
import org.insta.IFNormalFilter;
import org.insta.IFRiseFilter;
import org.insta.IFSierraFilter;
import org.insta.IFSutroFilter;
import org.insta.IFToasterFilter;
import org.insta.IFValenciaFilter;
import org.insta.IFWaldenFilter;
import org.insta.IFXproIIFilter;
import org.insta.InstaFilter;

public class FilterHelper extends GPUImageFilter {

    /**
     * Size of the slot array; it matches the 18 cases in getFilter, indexes 0 through 17.
     */
    private static final int FILTER_NUM = 18;

    /**
     * Allocated on the first getFilter call and never replaced; destroyFilters empties the slots
     * but keeps the array.
     */
    private static InstaFilter[] filters;

    private FilterHelper() {

    }

    /**
     * Each call constructs a fresh filter for number and stores it in that slot, replacing
     * whatever the slot held. Example: getFilter(ctx, 3) stores and returns a new IFHudsonFilter.
     * Any throwable from a constructor is swallowed, so the result is then the slot's earlier
     * content or null. A number outside 0 to 17 matches no case, and the final array read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static InstaFilter getFilter(Context ctx, int number) {
        if (filters == null) {
            filters = new InstaFilter[FILTER_NUM];
        }
        try {
            switch (number) {
                case 0:
                    filters[number] = new IFNormalFilter(ctx);
                    break;
                case 1:
                    filters[number] = new IFAmaroFilter(ctx);
                    break;
                case 2:
                    filters[number] = new IFRiseFilter(ctx);
                    break;
                case 3:
                    filters[number] = new IFHudsonFilter(ctx);
                    break;
                case 4:
                    filters[number] = new IFXproIIFilter(ctx);
                    break;
                case 5:
                    filters[number] = new IFSierraFilter(ctx);
                    break;
                case 6:
                    filters[number] = new IFLomofiFilter(ctx);
                    break;
                case 7:
                    filters[number] = new IFEarlybirdFilter(ctx);
                    break;
                case 8:
                    filters[number] = new IFSutroFilter(ctx);
                    break;
                case 9:
                    filters[number] = new IFToasterFilter(ctx);
                    break;
                case 10:
                    filters[number] = new IFBrannanFilter(ctx);
                    break;
                case 11:
                    filters[number] = new IFInkwellFilter(ctx);
                    break;
                case 12:
                    filters[number] = new IFWaldenFilter(ctx);
                    break;
                case 13:
                    filters[number] = new IFHefeFilter(ctx);
                    break;
                case 14:
                    filters[number] = new IFValenciaFilter(ctx);
                    break;
                case 15:
                    filters[number] = new IFNashvilleFilter(ctx);
                    break;
                case 16:
                    filters[number] = new IF1977Filter(ctx);
                    break;
                case 17:
                    filters[number] = new IFLordKelvinFilter(ctx);
                    break;
            }
        } catch (Throwable e) {
        }
        return filters[number];
    }

    /**
     * Calls destroy on each non-null slot and clears it. A failure on one filter is swallowed, so
     * the loop goes on with the rest. Does nothing if getFilter was never called.
     */
    public static void destroyFilters() {
        if (filters != null) {
            for (int i = 0; i < filters.length; i++) {
                try {
                    if (filters[i] != null) {
                        filters[i].destroy();
                        filters[i] = null;
                    }
                } catch (Throwable e) {
                }
            }
        }
    }
}
