// Plain stand-in for the renderer's XproII shader filter.
package org.insta;

import android.content.Context;

public class IFXproIIFilter extends InstaFilter {
    public IFXproIIFilter(Context context) {
    }
}
