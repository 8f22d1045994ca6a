// Plain stand-in for the renderer's 1977 shader filter.
package org.insta;

import android.content.Context;

public class IF1977Filter extends InstaFilter {
    public IF1977Filter(Context context) {
    }
}
