// Plain stand-in for the renderer's Sierra shader filter.
package org.insta;

import android.content.Context;

public class IFSierraFilter extends InstaFilter {
    public IFSierraFilter(Context context) {
    }
}
