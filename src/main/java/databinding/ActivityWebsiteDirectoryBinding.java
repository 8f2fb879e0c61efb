package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selderix.acc.R;

/** The website directory: title bar, search field and button, tabs over a pager. */
public final class ActivityWebsiteDirectoryBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final EditText searchInput;
    public final Button searchButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public ActivityWebsiteDirectoryBinding(LinearLayout rootLayout, Toolbar toolbar, EditText searchInput,
            Button searchButton, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.searchInput = searchInput;
        this.searchButton = searchButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ActivityWebsiteDirectoryBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_website_directory, null, false);
        return new ActivityWebsiteDirectoryBinding((LinearLayout) root,
                new Toolbar(root.findViewById(R.id.directory_toolbar)),
                root.findViewById(R.id.directory_search_input), root.findViewById(R.id.directory_search_button),
                root.findViewById(R.id.directory_tabs), root.findViewById(R.id.directory_pager));
    }

    /** layout navigation_bar */
    public static final class Toolbar {
        public final ImageView backButton;
        public final TextView titleView;

        Toolbar(View root) {
            backButton = root.findViewById(R.id.nav_back);
            titleView = root.findViewById(R.id.nav_title);
        }
    }
}
