// Stand-in for the support library's auto-size text view interface (shrunk name b.i.k.b_2).
package b.i.k;

public interface b_2 {
    void setAutoSizeTextTypeUniformWithConfiguration(int minTextSize, int maxTextSize, int stepGranularity, int unit);
}
