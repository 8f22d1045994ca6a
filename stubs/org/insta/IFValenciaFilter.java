// Plain stand-in for the renderer's Valencia shader filter.
package org.insta;

import android.content.Context;

public class IFValenciaFilter extends InstaFilter {
    public IFValenciaFilter(Context context) {
    }
}
