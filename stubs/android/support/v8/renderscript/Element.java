package android.support.v8.renderscript;

// Stand-in for the support RenderScript element type; U8_4() is the 8-bit RGBA element, the only
// one the blur uses.
public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript renderScript) {
        return new Element();
    }
}
