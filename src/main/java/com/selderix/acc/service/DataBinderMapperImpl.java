/*
 * Data-binding mapper for a module whose layout tables are both empty. Because of that,
 * getDataBinder returns null and getLayoutId returns 0 for any input. Actual bindings come from
 * the four dependency mappers that collectDependencies lists.
 */
package com.selderix.acc.service;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty with capacity zero, so get falls back to 0 and the positive-id checks below never
     * pass.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public List < DataBinderMapper > collectDependencies() {
        // Initial capacity 4 matches the four mappers added.
        ArrayList < DataBinderMapper > result = new ArrayList < DataBinderMapper > (4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.selderix.acc.common.DataBinderMapperImpl());
        result.add(new com.selderix.acc.core.DataBinderMapperImpl());
        result.add(new com.library.base.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
                                                 View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and 0 is treated as "not a layout of
        // this module".
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
                                                 View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which avoids an index error.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value used for an unknown layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check comes before unboxing, so a missing key yields 0 instead of a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No bindable property of this module: the base adapters' mapper answers for _all.
        return null;
    }

    public abstract static class InnerLayoutIdLookup {
        /**
         * Maps layout tag strings to layout ids, and is created empty.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
