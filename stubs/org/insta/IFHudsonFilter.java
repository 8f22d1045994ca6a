// Plain stand-in for the renderer's Hudson shader filter.
package org.insta;

import android.content.Context;

public class IFHudsonFilter extends InstaFilter {
    public IFHudsonFilter(Context context) {
    }
}
