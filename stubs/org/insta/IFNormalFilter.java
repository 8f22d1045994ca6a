// Plain stand-in for the renderer's Normal shader filter.
package org.insta;

import android.content.Context;

public class IFNormalFilter extends InstaFilter {
    public IFNormalFilter(Context context) {
    }
}
