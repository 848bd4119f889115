/*
 * Null-tolerant helpers for collections, maps, arrays and SparseArray that treat a null container
 * as empty or as a no-op, and turn an out-of-range index into a clamp, a skip or a returned
 * default instead of an exception. The overloads build on each other: size and getItem are reused
 * by removeItem, replaceIndex and toList, so a null container simply reads as size 0. No state is
 * kept between calls.
 */
package com.torviria.core.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VCollectionUtils {

    /**
     * Does nothing when either side is null; otherwise duplicates follow the target collection's
     * own add rules.
     */
    public static <T> void addAll(Collection<T> allList, Collection<T> collection){
        if(allList == null || collection == null){
            return;
        }
        allList.addAll(collection);
    }

    /**
     * The position is clamped rather than rejected: with size 3, position -2 inserts at 0 and
     * position 7 appends at 3.
     */
    public static <T> void addItem(List<T> list, int position, T object){
        if(list == null){
            return;
        }
        if(position < 0){
            position = 0;
        }else if(position>list.size()){
            position = list.size();
        }
        list.add(position, object);
    }

    public static <T> void clear(Collection<T> collection){
        if(collection == null){
            return;
        }
        collection.clear();
    }

    /**
     * Returning on the same instance matters, because clearing allList first would also empty
     * collection and leave nothing to add back.
     */
    public static <T> void clearAndAddAll(Collection<T> allList, Collection<T> collection){
        if(allList == null || collection == null){
            return;
        }
        if(allList == collection){
            return;
        }
        allList.clear();
        allList.addAll(collection);
    }

    /**
     * A null map, a missing key and a key mapped to null all give null, so callers cannot tell
     * them apart.
     */
    public static <K, V> V getItem(Map<K, V>map, K key){
        if(map == null){
            return null;
        }
        return map.get(key);
    }

    public static <T> boolean isEmpty(Collection<T> collection){
        if(collection == null){
            return true;
        }
        // A non-null collection is empty only when its size is 0; null counts as empty too.
        return collection.size()>0?false:true;
    }


    /**
     * Entries follow the map's iteration order and each keeps a trailing comma: a map of a=1 and
     * b=2 gives "{【a=1】,【b=2】,};", an empty map gives "{};", and a null map gives null.
     */
    public static <K, V> String mapToString(Map<K, V> map) {

        StringBuffer sb = new StringBuffer();
        if(map==null){
            return null;
        }
        sb.append("{");
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<K, V> entry = it.next();
            K key = entry.getKey();
            V value = entry.getValue();
            sb.append("【" + key + "=" + value + "】,");
        }
        sb.append("};");
        return sb.toString();
    }

    /**
     * Returns the previous value from Map.put; with a null map the put is dropped and null is
     * returned.
     */
    public static <K, V> V put(Map<K, V> map, K key, V value) {
        if (map == null) {
            return null;
        }
        return map.put(key, value);
    }


    /**
     * With an int literal argument Java picks this index overload over removeItem(List, T),
     * because that one needs boxing; an out-of-range index is ignored.
     */
    public static <T> void removeItem(List<T> list, int position){
        if(list == null){
            return;
        }
        if(position<0 || position >= size(list)){
            return;
        }
        list.remove(position);
    }

    public static <T> void replaceIndex(List<T> list, int index, T t) {
        // index == size is allowed and appends; any smaller index replaces the element in place. A
        // null list is ignored.
        if (list == null || index > VCollectionUtils.size(list) || index < 0) {
            VLogUtils.w("VCollectionUtils", "updateIndex: the index is not exit list");
            return;
        }
        // Removing before inserting keeps the size unchanged: [a,b,c] with index 1 and x becomes
        // [a,x,c], while index 3 skips the removal and gives [a,b,c,x].
        if (index < VCollectionUtils.size(list)) {
            list.remove(index);
        }
        list.add(index, t);
    }

    public static <T> int size(Collection<T> collection) {
        if (collection == null)
            return 0;
        return collection.size();
    }

    /**
     * The raw List cast lets a List<?> store its own element; the inner set returns the old value
     * at position2 and the outer set stores it at position1, so [a,b,c] swapped at 0 and 2 becomes
     * [c,b,a].
     */
    public static void swap(List<?> list, int position1, int position2) {
        if (list == null
                || position1 < 0 || position2 < 0
                || position1 >= list.size() || position2 >= list.size()
                || position1 == position2) {
            return;
        }
        ((List) list).set(position1, ((List) list).set(position2, list.get(position1)));
    }

    /**
     * Returns null for a null or empty list or a null array; otherwise List.toArray fills the
     * given array when it is large enough or allocates a new one.
     */
    public static <T> T[] toArray(List<T> list, T[] array) {
        if (isEmpty(list) || array == null) {
            return null;
        }
        return list.toArray(array);
    }

    /**
     * Null elements are dropped and a null array gives an empty list, so toList("a", null, "b")
     * returns a new ArrayList [a, b].
     */
    public static <T> List<T> toList(T... array) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < size(array); i++) {
            T item = getItem(array, i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * A bad index and a stored null element both come back as null.
     */
    public static <T> T getItem(List<T> list, int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    public static <T>  boolean isEmpty(T[] array) {
        if (array == null) {
            return true;
        }
        return array.length > 0 ? false : true;
    }

    public static <T> int size(T[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static <T> T getItem(T[] array, int position) {
        return getItem(array, position, null);
    }

    public static <T> T getItem(T[] array, int position, T defaultValue) {
        if (array == null || position < 0 || position >= array.length) {
            return defaultValue;
        }
        return array[position];
    }

    /**
     * Removes only the first element equal to object, by equals.
     */
    public static <T> void removeItem(List<T> list, T object) {
        if (list == null) {
            return;
        }
        list.remove(object);
    }

    public static int size(int[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static void swap(Object[] array, int position1, int position2) {
        if (array == null
                || position1 < 0 || position2 < 0
                || position1 >= array.length || position2 >= array.length
                || position1 == position2) {
            return;
        }
        Object temp = array[position1];
        array[position1] = array[position2];
        array[position2] = temp;
    }

    public static <T> T getItem(SparseArray<T> sparseArray, int key) {
        return getItem(sparseArray, key, null);
    }

    public static int size(float[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static <T> T getItem(SparseArray<T> sparseArray, int key, T defaultValue) {
        // A null sparse array or a negative key yields defaultValue.
        if (sparseArray == null || key < 0) {
            return defaultValue;
        }
        // SparseArray.get returns defaultValue when no entry exists for key.
        return sparseArray.get(key, defaultValue);
    }


    /**
     * The primitive overloads take a caller-supplied default because a primitive result cannot be
     * null.
     */
    public static int getItem(int[] array, int position, int defaultValue) {
        if (array == null || position < 0 || position >= array.length) {
            return defaultValue;
        }
        return array[position];
    }

    public static float getItem(float[] array, int position, float defaultValue) {
        if (array == null || position < 0 || position >= array.length) {
            return defaultValue;
        }
        return array[position];
    }

    public static boolean getItem(boolean[] array, int position, boolean defaultValue) {
        if (array == null || position < 0 || position >= array.length) {
            return defaultValue;
        }
        return array[position];
    }


}
