// Plain stand-in for the renderer's Brannan shader filter.
package org.insta;

import android.content.Context;

public class IFBrannanFilter extends InstaFilter {
    public IFBrannanFilter(Context context) {
    }
}
