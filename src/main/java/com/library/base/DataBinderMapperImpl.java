/*
 * Maps layout ids to generated bindings for a module with no binding layouts of its own. Both
 * lookup tables start empty. getDataBinder returns null on every path that does not throw.
 * getLayoutId answers only from the tag-name table. collectDependencies passes the real work to
 * the base adapters' mapper.
 */
package com.library.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        // The framework also consults each mapper returned here, so the base adapters' mapper
        // handles what this one does not.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so while the table is empty this check
        // never fires; a positive entry would require the view to be tagged.
        if (tagRequiredIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array skips the tag check, because there is no first view to inspect.
        if (views != null && views.length != 0) {
            if (tagRequiredIds.get(layoutId) > 0) {
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            // An unknown tag and a null tag both give 0.
            Integer tmpVal = LayoutIdLookup.nameToLayoutId.get(tag);
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No bindable property of this module: the base adapters' mapper answers for _all.
        return null;
    }

    /**
     * Holds the tag-name to layout-id table that getLayoutId reads; it is created empty, with
     * capacity 0.
     */
    public abstract static class LayoutIdLookup {
        public static final HashMap<String, Integer> nameToLayoutId;

        static {
            nameToLayoutId = new HashMap<>(0);
        }
    }
}
