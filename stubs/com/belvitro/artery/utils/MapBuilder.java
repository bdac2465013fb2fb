// Stand-in for the maker's artery library (not served by any registry): only the members this library calls.
package com.belvitro.artery.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {

  private MapBuilder() {
  }

  /**
   * A map in the given order; null values are kept.
   */
  public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2) {
    Map<K, V> map = new LinkedHashMap<>();
    map.put(k1, v1);
    map.put(k2, v2);
    return map;
  }

  public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3) {
    Map<K, V> map = of(k1, v1, k2, v2);
    map.put(k3, v3);
    return map;
  }

}
