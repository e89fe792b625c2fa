/*
 * Binds the school-store notifications layout, whose only job is to hand out its ListView and
 * no-data TextView. The constructor finds both views through the id table filled in the static
 * block, stores the binding on the root and calls invalidateAll. executeBindings then only clears
 * the flag, since the layout has nothing to bind. The static inflate and bind methods reach the
 * constructor only after the root's layout tag has been checked.
 */
package com.dalbenia.parentOrchids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;

/**
 * Generated binding for the school-store notifications screen. The layout declares no variables;
 * the binding only hands the list and the no-data text to the activity.
 */
public class ActivitySchoolStoreNotificationsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. The static block fills it once, before any
     * constructor runs.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is the only flag: a full invalidate. There is nothing to bind from it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ListView lstNotifications;
    /**
     * Only the root's tag is cleared after mapping, since the other two views were found by id.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView txvNoData;

    static {
        // Both views are found by id; the root carries the layout tag and takes slot 0.
        sViewsWithIds.put(R.id.lst_notifications, 1);
        sViewsWithIds.put(R.id.txv_no_data, 2);
    }

    public ActivitySchoolStoreNotificationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots are used: the root at 0 and the two id views at 1 and 2.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // These fields are public so callers can fill the list and toggle the no-data text
        // themselves.
        this.lstNotifications = (ListView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.txvNoData = (TextView) bindings[2];
        // Storing the binding on the root lets DataBindingUtil.getBinding return it later.
        setRootTag(root);
        // Raises flag 1, so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    /**
     * The pass this triggers changes no view; it only clears the flag.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True only between invalidateAll and the next executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable belongs to this layout.
        return false;
    }

    /**
     * super was given 0 tracked fields, so there is nothing to react to.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flag is still cleared under the lock so that hasPendingBindings turns false
            // after a pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // No expressions in this layout.
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil with this layout's resource id, which yields this binding type.
        return (ActivitySchoolStoreNotificationsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_school_store_notifications, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.activity_school_store_notifications, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without this layout's tag makes bind throw a RuntimeException with the tag it
        // found.
        if ("layout/activity_school_store_notifications_0".equals(view.getTag())) {
            return new ActivitySchoolStoreNotificationsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
