package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * A palette of background colours for letter icons, with the Random that picks one of them.
 * c is the shared material palette.
 */
public class mh {
    public static final mh c = new mh(Arrays.asList(
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
            0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65,
            0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f, 0xff90a4ae));

    public final List<Integer> a;
    public final Random b;

    public mh(List<Integer> colors) {
        this.a = colors;
        this.b = new Random(System.currentTimeMillis());
    }
}
