// Plain stand-in for the renderer's Instagram-style shader filters: their common base class.
package org.insta;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class InstaFilter extends GPUImageFilter {
}
