// Plain stand-in for the renderer's Walden shader filter.
package org.insta;

import android.content.Context;

public class IFWaldenFilter extends InstaFilter {
    public IFWaldenFilter(Context context) {
    }
}
