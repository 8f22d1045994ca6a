// Plain stand-in for the renderer's LordKelvin shader filter.
package org.insta;

import android.content.Context;

public class IFLordKelvinFilter extends InstaFilter {
    public IFLordKelvinFilter(Context context) {
    }
}
