package android.support.v8.renderscript;

import android.content.Context;

// Stand-in for the support RenderScript context: the blur here runs in plain Java, so the context
// holds nothing.
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    // Nothing native to release here.
    public void destroy() {
    }
}
