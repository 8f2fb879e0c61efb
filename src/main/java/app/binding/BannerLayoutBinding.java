/*
 * Inflates banner_layout and wraps the title bar include in Bar and the two section includes in
 * Section; each wrapper holds views found by id. None of these lookups is null-checked, unlike the
 * bind methods of the checked bindings.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selderix.acc.R;
import com.youth.banner.Banner;

/** The navigation portal: a title bar, the banner and two sections (title, "more", list). */
public final class BannerLayoutBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final Bar footer;
    public final Banner banner;
    public final Section firstItem;
    public final Section secondItem;

    public BannerLayoutBinding(LinearLayout rootLayout, Bar footer, Banner banner, Section firstItem,
            Section secondItem) {
        this.rootLayout = rootLayout;
        this.footer = footer;
        this.banner = banner;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static BannerLayoutBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.banner_layout, null, false);
        // An absent nav_banner leaves banner null, while an absent nav_footer or section include
        // makes the Bar or Section constructor throw NullPointerException.
        return new BannerLayoutBinding((LinearLayout) root, new Bar(root.findViewById(R.id.nav_footer)),
                root.findViewById(R.id.nav_banner), new Section(root.findViewById(R.id.nav_first_item)),
                new Section(root.findViewById(R.id.nav_second_item)));
    }

    /** layout navigation_bar */
    public static final class Bar {
        public final ImageView backButton;
        public final TextView titleText;

        Bar(View root) {
            backButton = root.findViewById(R.id.nav_back);
            titleText = root.findViewById(R.id.nav_title);
        }
    }

    /** layout navigation_section */
    public static final class Section {
        public final TextView titleText;
        public final TextView moreButton;
        public final RecyclerView recyclerView;

        /**
         * Each Section searches only under its own include root, so both sections can reuse
         * nav_section_title and the other ids. A search from the top root would return the first
         * section's views for both.
         */
        Section(View root) {
            titleText = root.findViewById(R.id.nav_section_title);
            moreButton = root.findViewById(R.id.nav_section_more);
            recyclerView = root.findViewById(R.id.nav_section_list);
        }
    }
}
