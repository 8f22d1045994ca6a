// Plain stand-in for the GPU renderer's filter base class (no OpenGL here): holds nothing, renders
// nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public void destroy() {
    }
}
