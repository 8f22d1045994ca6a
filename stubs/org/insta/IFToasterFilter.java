// Plain stand-in for the renderer's Toaster shader filter.
package org.insta;

import android.content.Context;

public class IFToasterFilter extends InstaFilter {
    public IFToasterFilter(Context context) {
    }
}
