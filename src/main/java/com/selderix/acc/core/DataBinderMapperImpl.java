/*
 * Supplies the data-binding mapper for its module. It lists the base adapters' mapper and the
 * common module's mapper as dependencies, answers layout lookups from layoutIds and tag lookups
 * from CoreDataBindingIds.stringIdMap, and returns no binding of its own. Both tables start empty.
 */
package com.selderix.acc.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {


    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 fits the two dependencies: the library's base adapters mapper and the common
        // module's mapper.
        List<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.selderix.acc.common.DataBinderMapperImpl());
        return result;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {

        // SparseIntArray.get returns 0 for an absent key, so only layout ids mapped to a positive
        // value reach the tag check.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A mapped layout's view must carry a tag; without one this throws instead of
            // returning.
            if(tag == null) throw new RuntimeException("view must have a tag");
        }


       return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {

        // The guard comes first so view[0] is never read from an empty array, which would throw
        // ArrayIndexOutOfBoundsException.
        if(view == null || view.length == 0) return null;

        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked.
            final Object tag = view[0].getTag();
            if(tag == null) throw new RuntimeException("view must have a tag");
        }

        return null;
    }


    @Override
    public int getLayoutId(String tag) {

        // A null tag answers 0, the same result as an unknown tag.
        if(tag == null) return 0;

        Integer tmpVal = CoreDataBindingIds.stringIdMap.get(tag);

        // The null check avoids a NullPointerException from unboxing a missing entry; for example,
        // an unknown tag gives 0.
        return (tmpVal == null) ? 0 : tmpVal;
    }

    /**
     * Keys are layoutId arguments; a stored value above 0 triggers the tag check in getDataBinder.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public String convertBrIdToString(int localId) {
        // No bindable property of this module: the base adapters' mapper answers for _all.
        return null;
    }

    public abstract static class CoreDataBindingIds {

        /**
         * Tag-to-layout-id table read by getLayoutId(); it starts empty.
         */
        public static final HashMap<String, Integer> stringIdMap = new HashMap<>(0);
    }
}
