// Plain stand-in for the renderer's Sutro shader filter.
package org.insta;

import android.content.Context;

public class IFSutroFilter extends InstaFilter {
    public IFSutroFilter(Context context) {
    }
}
