package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selderix.acc.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for the drawer screen, 25 fields in all. rootLayout and drawerLayout both refer to the
 * same DrawerLayout, taken from rootView. The views under b2 and c2 are held as nested bindings,
 * not as single views.
 */
public final class DrawerMainBinding implements ViewBinding {
    public final DrawerLayout rootLayout;

    public final DrawerLayout drawerLayout;

    public final FloatingActionButton floatingButton;

    public final FrameLayout contentFrame;

    public final LinearLayout firstLinearLayout;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final LinearLayout secondLinearLayout;

    public final RippleProfileBinding headerBinding;

    public final NavHeaderBinding navBinding;

    public final CoordinatorLayout coordinatorLayout;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public final TextView fourthTextView;

    public final TextView fifthTextView;

    public final ImageView thirdImage;

    public final RecyclerView firstList;

    public final TextView sixthTextView;

    public final TextView seventhTextView;

    public final NavigationView navigationView;

    public final RecyclerView secondList;

    public final Toolbar toolbar;

    public final TextView eighthTextView;

    public final TextView ninthTextView;

    /**
     * bind passes the same object as the first two arguments. The constructor stores them as given
     * without comparing them.
     */
    public DrawerMainBinding(DrawerLayout rootDrawer, DrawerLayout drawerLayout,
            FloatingActionButton floatingButton, FrameLayout contentFrame,
            LinearLayout firstLinearLayout, ImageView firstImage, ImageView secondImage,
            LinearLayout secondLinearLayout, RippleProfileBinding headerBinding,
            NavHeaderBinding navBinding, CoordinatorLayout coordinatorLayout,
            TextView firstTextView, TextView secondTextView, TextView thirdTextView,
            TextView fourthTextView, TextView fifthTextView, ImageView thirdImage,
            RecyclerView firstList, TextView sixthTextView, TextView seventhTextView,
            NavigationView navigationView, RecyclerView secondList, Toolbar toolbar,
            TextView eighthTextView, TextView ninthTextView) {
        this.rootLayout = rootDrawer;
        this.drawerLayout = drawerLayout;
        this.floatingButton = floatingButton;
        this.contentFrame = contentFrame;
        this.firstLinearLayout = firstLinearLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.secondLinearLayout = secondLinearLayout;
        this.headerBinding = headerBinding;
        this.navBinding = navBinding;
        this.coordinatorLayout = coordinatorLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.thirdImage = thirdImage;
        this.firstList = firstList;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.navigationView = navigationView;
        this.secondList = secondList;
        this.toolbar = toolbar;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootLayout;
    }

    public static DrawerMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false, so bind receives the layout root rather than the parent.
     * With attachToParent true, parent must be non-null or addView throws NullPointerException.
     */
    public static DrawerMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawerMainBinding bind(View rootView) {
        // This cast runs before any lookup. A root that is not a DrawerLayout therefore fails with
        // ClassCastException even when required views are also missing.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        int id;
        // Any lookup returning null breaks to the shared error path. id is set just before each
        // lookup, so the message names the first missing view in this order and none after it.
        missingId: {
            id = R.id.l0;
            FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
            if (floatingButton == null) {
                break missingId;
            }

            id = R.id.m0;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.s0;
            LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLinearLayout == null) {
                break missingId;
            }

            id = R.id.t0;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.B0;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.M1;
            LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLinearLayout == null) {
                break missingId;
            }

            id = R.id.b2;
            // Looked up as a plain View and handed to RippleProfileBinding.bind. Only its presence
            // is checked here. Any exception from that call leaves bind directly and skips the
            // error path below.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            RippleProfileBinding headerBinding = RippleProfileBinding.bind(headerView);

            id = R.id.c2;
            View navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }
            // As with the view above, only presence is checked here. Failures inside
            // NavHeaderBinding.bind propagate without going through this method's message.
            NavHeaderBinding navBinding = NavHeaderBinding.bind(navView);

            id = R.id.n2;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.e2;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.f2;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.g2;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = R.id.h2;
            TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = R.id.i2;
            TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fifthTextView == null) {
                break missingId;
            }

            id = R.id.j2;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = R.id.k2;
            RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }

            id = R.id.m2;
            TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
            if (sixthTextView == null) {
                break missingId;
            }

            id = R.id.q2;
            TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
            if (seventhTextView == null) {
                break missingId;
            }

            id = R.id.t2;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = R.id.a3;
            RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            id = R.id.S3;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.Y3;
            TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
            if (eighthTextView == null) {
                break missingId;
            }

            id = R.id.C4;
            TextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
            if (ninthTextView == null) {
                break missingId;
            }

            // The same rootView is cast again. This argument and drawerLayout are one object.
            return new DrawerMainBinding((DrawerLayout) rootView, drawerLayout, floatingButton,
                    contentFrame, firstLinearLayout, firstImage, secondImage, secondLinearLayout,
                    headerBinding, navBinding, coordinatorLayout, firstTextView, secondTextView,
                    thirdTextView, fourthTextView, fifthTextView, thirdImage, firstList,
                    sixthTextView, seventhTextView, navigationView, secondList, toolbar, eighthTextView,
                    ninthTextView);
        }
        // Reached only through a break, so id holds the ID whose lookup returned null.
        // getResourceName throws Resources.NotFoundException if that ID has no name in rootView's
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
