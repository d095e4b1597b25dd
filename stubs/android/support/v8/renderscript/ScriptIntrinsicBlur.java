package android.support.v8.renderscript;

// Stand-in for the support RenderScript blur intrinsic: a separable box blur of the given radius,
// computed in Java on the input allocation's pixels.
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript renderScript, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void destroy() {
        input = null;
    }

    // The output allocation must have the input's size.
    public void forEach(Allocation output) {
        int w = input.width, h = input.height, r = Math.round(radius);
        int[] rows = new int[w * h];
        boxPass(input.pixels, rows, h, w, 1, w, r);
        boxPass(rows, output.pixels, w, h, w, 1, r);
    }

    // Averages each pixel with r neighbours either side along a line; edges repeat the end pixel.
    private static void boxPass(int[] src, int[] dst, int lines, int len, int step, int lineStep, int r) {
        int div = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int p = src[base + clamp(k, len) * step];
                a += p >>> 24;
                red += (p >> 16) & 255;
                g += (p >> 8) & 255;
                b += p & 255;
            }
            for (int x = 0; x < len; x++) {
                dst[base + x * step] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                int out = src[base + clamp(x - r, len) * step];
                int in = src[base + clamp(x + r + 1, len) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 255) - ((out >> 16) & 255);
                g += ((in >> 8) & 255) - ((out >> 8) & 255);
                b += (in & 255) - (out & 255);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
