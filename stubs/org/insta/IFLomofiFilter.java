// Plain stand-in for the renderer's Lomofi shader filter.
package org.insta;

import android.content.Context;

public class IFLomofiFilter extends InstaFilter {
    public IFLomofiFilter(Context context) {
    }
}
