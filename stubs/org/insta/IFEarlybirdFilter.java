// Plain stand-in for the renderer's Earlybird shader filter.
package org.insta;

import android.content.Context;

public class IFEarlybirdFilter extends InstaFilter {
    public IFEarlybirdFilter(Context context) {
    }
}
