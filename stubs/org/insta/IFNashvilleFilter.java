// Plain stand-in for the renderer's Nashville shader filter.
package org.insta;

import android.content.Context;

public class IFNashvilleFilter extends InstaFilter {
    public IFNashvilleFilter(Context context) {
    }
}
