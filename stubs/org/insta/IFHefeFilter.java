// Plain stand-in for the renderer's Hefe shader filter.
package org.insta;

import android.content.Context;

public class IFHefeFilter extends InstaFilter {
    public IFHefeFilter(Context context) {
    }
}
