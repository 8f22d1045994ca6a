// Plain stand-in for the renderer's Inkwell shader filter.
package org.insta;

import android.content.Context;

public class IFInkwellFilter extends InstaFilter {
    public IFInkwellFilter(Context context) {
    }
}
