/*
 * Maps this module's layouts to binding classes for the data binding runtime. getLayoutId turns a
 * root view's tag into a layout id, getDataBinder builds the binding for that id, and
 * convertBrIdToString turns a bindable id back into its name. Lookups go through tables:
 * LAYOUT_NAMES and LAYOUT_IDS are parallel, and BR_NAMES is indexed by BR id.
 */
package com.selderix.acc.design;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.binding.*;

/**
 * The design module's mapper: the binding class of each of its layouts. Layout tags are
 * "layout/NAME_0", as the data-binding compiler writes them. Layout b (ItemBinding) is the app's
 * button bar, whose g is a Button, not the ImageView ItemBinding takes: it is not mapped. Layout c
 * (DesignHeaderBinding) is the app's toolbar form, a LinearLayout, not the header's RelativeLayout: not mapped either.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Kept in the same order as LAYOUT_IDS, because a name's index picks its layout id; both lists
     * must change together.
     */
    private static final List<String> LAYOUT_NAMES = Arrays.asList("A", "C", "l", "m", "p", "y", "z",
            "j", "common_recycler_list", "title_item", "dual_text_item", "text_item", "text_input");
    private static final int[] LAYOUT_IDS = {R.layout.A, R.layout.C, R.layout.l, R.layout.m,
            R.layout.p, R.layout.y, R.layout.z, R.layout.j, R.layout.common_recycler_list, R.layout.title_item,
            R.layout.dual_text_item, R.layout.text_item, R.layout.text_input};
    /**
     * Index i holds the name of BR id i, so 11 gives viewModel. A new BR id needs its name at the
     * same index.
     */
    private static final String[] BR_NAMES = {"_all", "currentTime", "designState", "elapsed", "expanded", "insets",
            "model", "state", "theValue", "updatedAt", "updating", "viewModel"};

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        // Adds the library's base adapters mapper next to this one, so its layouts and ids are
        // looked up too.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.A) return new ProgressItemBinding(component, view);
        if (layoutId == R.layout.C) return new DesignListBinding(component, view);
        if (layoutId == R.layout.l) return new CardContentBinding(component, view);
        if (layoutId == R.layout.m) return new FooterBinding(component, view);
        if (layoutId == R.layout.p) return new DesignSettingsBinding(component, view);
        if (layoutId == R.layout.y) return new ActivityBarScrollBinding(component, view);
        if (layoutId == R.layout.z) return new InputFormBinding(component, view);
        if (layoutId == R.layout.j || layoutId == R.layout.common_recycler_list) return new RecyclerListBinding(component, view);
        if (layoutId == R.layout.title_item) return new TitleRowBinding(component, view);
        if (layoutId == R.layout.dual_text_item) return new ActionPanelBinding(component, view);
        if (layoutId == R.layout.text_item) return new TextRowBinding(component, view);
        if (layoutId == R.layout.text_input) return new SearchInputBinding(component, view);
        // Null tells the caller that this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout of this module has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Worked example: "layout/title_item_0" passes both checks. substring(7, length - 2) drops
        // the 7-character "layout/" and the "_0", which leaves "title_item" at index 9, so
        // LAYOUT_IDS[9] is returned. A null tag, another prefix or an "_1" ending gives 0.
        // Together the checks ensure at least 9 characters, so the substring bounds are always
        // valid.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) return 0;
        int index = LAYOUT_NAMES.indexOf(tag.substring(7, tag.length() - 2));
        return index < 0 ? 0 : LAYOUT_IDS[index];
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0..11, negatives included, give null.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }
}
