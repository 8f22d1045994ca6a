// Plain stand-in for the GPU renderer's view (no OpenGL here): it keeps the image it is given,
// ignores the filter and captures an unfiltered copy.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public class GPUImageView extends View {

    private Bitmap image;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored and never drawn, unlike GPUImageView, which shows it.
     */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        // No renderer: the filter is not applied.
    }

    public Bitmap capture() throws InterruptedException {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, false);
    }
}
