// Plain stand-in for the renderer's Rise shader filter.
package org.insta;

import android.content.Context;

public class IFRiseFilter extends InstaFilter {
    public IFRiseFilter(Context context) {
    }
}
