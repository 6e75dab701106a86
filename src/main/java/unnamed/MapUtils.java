package unnamed;

import java.util.HashMap;

/**
 * Other names for BitmapTextHelper.createHeaderMap: a HashMap holding one pair.
 */
public class MapUtils {

    public static HashMap<String, String> hashMapOf(String key, String value) { return BitmapTextHelper.createHeaderMap(key, value); }

    public static HashMap<String, String> singleEntryMap(String key, String value) { return BitmapTextHelper.createHeaderMap(key, value); }
}
