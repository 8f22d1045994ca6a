// Plain stand-in for the renderer's Amaro shader filter.
package org.insta;

import android.content.Context;

public class IFAmaroFilter extends InstaFilter {
    public IFAmaroFilter(Context context) {
    }
}
