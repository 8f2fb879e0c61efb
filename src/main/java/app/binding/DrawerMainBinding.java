/*
 * Wraps the drawer screen layout, whose root is a DrawerLayout, in one holder. Its typed fields
 * cover the toolbar, content frame, floating button, navigation view, two RecyclerViews, several
 * header text and image views, and two nested bindings for included sub-layouts. inflate builds
 * the view tree and hands it to bind. bind casts the root, then resolves twenty-three child IDs in
 * a fixed order and wraps two of the found views in RippleProfileBinding and NavHeaderBinding. The
 * first missing child aborts the whole bind with an exception naming its ID, so none of the
 * directly looked-up views in a returned instance is null.
 */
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

public final class DrawerMainBinding implements ViewBinding {
    /**
     * Root view. bind passes the same cast rootView for this field and for drawerLayout, so both
     * fields refer to one object.
     */
    public final DrawerLayout rootLayout;

    public final DrawerLayout drawerLayout;

    public final FloatingActionButton floatingButton;

    public final FrameLayout contentFrame;

    public final LinearLayout navigationHeaderContainer;

    public final ImageView navAvatarImg;

    public final ImageView closeDrawer;

    public final LinearLayout navigationLoginBtn;

    /**
     * Binding built by RippleProfileBinding.bind from the child found at R.id.b2, and only after
     * that child was confirmed non-null.
     */
    public final RippleProfileBinding headerBinding;

    /**
     * Binding built by NavHeaderBinding.bind from the child found at R.id.c2, and only after that
     * child was confirmed non-null.
     */
    public final NavHeaderBinding navBinding;

    public final CoordinatorLayout coordinatorLayout;

    public final TextView navLoginState;

    public final TextView navUserName;

    public final TextView navRegTime;

    public final TextView navInvationCode;

    public final TextView navExpiredAt;

    public final ImageView navigationVipTag;

    public final RecyclerView navList;

    public final TextView avatarInvation;

    public final TextView avatarAccount;

    public final NavigationView navigationView;

    public final RecyclerView serverList;

    public final Toolbar toolbar;

    public final TextView checkUpdate;

    public final TextView ninthTextView;

    /**
     * Stores references only. The non-null guarantee comes from bind, so code that calls this
     * constructor directly must supply matching views itself. Arguments are positional, and
     * swapping two of the same type would compile but bind the wrong widgets.
     */
    public DrawerMainBinding(DrawerLayout rootDrawer, DrawerLayout drawerLayout,
            FloatingActionButton floatingButton, FrameLayout contentFrame,
            LinearLayout navigationHeaderContainer, ImageView navAvatarImg, ImageView closeDrawer,
            LinearLayout navigationLoginBtn, RippleProfileBinding headerBinding,
            NavHeaderBinding navBinding, CoordinatorLayout coordinatorLayout,
            TextView navLoginState, TextView navUserName, TextView navRegTime,
            TextView navInvationCode, TextView navExpiredAt, ImageView navigationVipTag,
            RecyclerView navList, TextView avatarInvation, TextView avatarAccount,
            NavigationView navigationView, RecyclerView serverList, Toolbar toolbar,
            TextView checkUpdate, TextView ninthTextView) {
        this.rootLayout = rootDrawer;
        this.drawerLayout = drawerLayout;
        this.floatingButton = floatingButton;
        this.contentFrame = contentFrame;
        this.navigationHeaderContainer = navigationHeaderContainer;
        this.navAvatarImg = navAvatarImg;
        this.closeDrawer = closeDrawer;
        this.navigationLoginBtn = navigationLoginBtn;
        this.headerBinding = headerBinding;
        this.navBinding = navBinding;
        this.coordinatorLayout = coordinatorLayout;
        this.navLoginState = navLoginState;
        this.navUserName = navUserName;
        this.navRegTime = navRegTime;
        this.navInvationCode = navInvationCode;
        this.navExpiredAt = navExpiredAt;
        this.navigationVipTag = navigationVipTag;
        this.navList = navList;
        this.avatarInvation = avatarInvation;
        this.avatarAccount = avatarAccount;
        this.navigationView = navigationView;
        this.serverList = serverList;
        this.toolbar = toolbar;
        this.checkUpdate = checkUpdate;
        this.ninthTextView = ninthTextView;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootLayout;
    }

    public static DrawerMainBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root is left detached and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    public static DrawerMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and adds the root by hand below, while parent still supplies layout
        // parameters. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawerMainBinding bind(View rootView) {
        // Casting before any lookup means a root that is not a DrawerLayout fails with
        // ClassCastException before any missing-ID check runs.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        int id;
        // id is overwritten before each lookup, so when a break leaves the block it holds the ID
        // of the first child that was not found.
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
            LinearLayout navigationHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (navigationHeaderContainer == null) {
                break missingId;
            }

            id = R.id.t0;
            ImageView navAvatarImg = ViewBindings.findChildViewById(rootView, id);
            if (navAvatarImg == null) {
                break missingId;
            }

            id = R.id.B0;
            ImageView closeDrawer = ViewBindings.findChildViewById(rootView, id);
            if (closeDrawer == null) {
                break missingId;
            }

            id = R.id.M1;
            LinearLayout navigationLoginBtn = ViewBindings.findChildViewById(rootView, id);
            if (navigationLoginBtn == null) {
                break missingId;
            }

            id = R.id.b2;
            // Fetched as a plain View because it is the root of an included sub-layout. Anything
            // the nested bind call below throws leaves this method uncaught.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind never receives null.
            RippleProfileBinding headerBinding = RippleProfileBinding.bind(headerView);

            id = R.id.c2;
            // Same pattern as the header include: first a null check on the container view, then a
            // nested bind over it.
            View navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }
            NavHeaderBinding navBinding = NavHeaderBinding.bind(navView);

            id = R.id.n2;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.e2;
            TextView navLoginState = ViewBindings.findChildViewById(rootView, id);
            if (navLoginState == null) {
                break missingId;
            }

            id = R.id.f2;
            TextView navUserName = ViewBindings.findChildViewById(rootView, id);
            if (navUserName == null) {
                break missingId;
            }

            id = R.id.g2;
            TextView navRegTime = ViewBindings.findChildViewById(rootView, id);
            if (navRegTime == null) {
                break missingId;
            }

            id = R.id.h2;
            TextView navInvationCode = ViewBindings.findChildViewById(rootView, id);
            if (navInvationCode == null) {
                break missingId;
            }

            id = R.id.i2;
            TextView navExpiredAt = ViewBindings.findChildViewById(rootView, id);
            if (navExpiredAt == null) {
                break missingId;
            }

            id = R.id.j2;
            ImageView navigationVipTag = ViewBindings.findChildViewById(rootView, id);
            if (navigationVipTag == null) {
                break missingId;
            }

            id = R.id.k2;
            RecyclerView navList = ViewBindings.findChildViewById(rootView, id);
            if (navList == null) {
                break missingId;
            }

            id = R.id.m2;
            TextView avatarInvation = ViewBindings.findChildViewById(rootView, id);
            if (avatarInvation == null) {
                break missingId;
            }

            id = R.id.q2;
            TextView avatarAccount = ViewBindings.findChildViewById(rootView, id);
            if (avatarAccount == null) {
                break missingId;
            }

            id = R.id.t2;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = R.id.a3;
            RecyclerView serverList = ViewBindings.findChildViewById(rootView, id);
            if (serverList == null) {
                break missingId;
            }

            id = R.id.S3;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.Y3;
            TextView checkUpdate = ViewBindings.findChildViewById(rootView, id);
            if (checkUpdate == null) {
                break missingId;
            }

            id = R.id.C4;
            TextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
            if (ninthTextView == null) {
                break missingId;
            }

            // The cast rootView and the earlier drawerLayout local are both passed, so rootLayout
            // and drawerLayout hold the same instance.
            return new DrawerMainBinding((DrawerLayout) rootView, drawerLayout, floatingButton,
                    contentFrame, navigationHeaderContainer, navAvatarImg, closeDrawer,
                    navigationLoginBtn, headerBinding, navBinding, coordinatorLayout, navLoginState,
                    navUserName, navRegTime, navInvationCode, navExpiredAt, navigationVipTag, navList,
                    avatarInvation, avatarAccount, navigationView, serverList, toolbar, checkUpdate,
                    ninthTextView);
        }
        // Reached only through a break. getResourceName turns the numeric ID left in id into its
        // resource name for the message. For example, a missing toolbar leaves id at R.id.S3 after
        // twenty earlier lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
