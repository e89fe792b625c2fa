/*
 * Binds one notification model to a list-item card, filling the date, message, mobile number and
 * type text views, and hides the number view when the number is null or empty. The constructor
 * maps the inflated layout's views into fields, then marks everything dirty so the first pass
 * fills them. Setting the notification raises a dirty bit and requests a rebind. executeBindings
 * later reads and clears the bits under the object's lock and pushes the values to the views. The
 * static inflate and bind methods all end in the constructor, and bind rejects any view whose tag
 * is not this layout's.
 */
package com.dalbenia.parentOrchids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.NotificationsModel;

public class ListItemSchoolStoreNotificationsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CardView cv;
    /**
     * Bit mask of pending work: bit 1 means the notification changed and bit 2 means everything
     * must be refreshed. It starts as all ones so a new binding reports pending work, and the
     * constructor's invalidateAll then narrows it to 2. Reads and writes happen under the object's
     * lock.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private NotificationsModel mNotification;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView txvDate;
    @NonNull
    public final TextView txvMessage;
    @NonNull
    public final TextView txvMobileNo;
    @NonNull
    public final TextView txvType;

    static {
        sViewsWithIds.put(R.id.cv, 5);
    }

    public ListItemSchoolStoreNotificationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a six-slot array with the root and its children; the slots read below (0 root
        // frame, 1 type, 2 date, 3 number, 4 message, 5 card) must match the layout.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cv = (CardView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.txvDate = (TextView) bindings[2];
        this.txvDate.setTag((Object) null);
        this.txvMessage = (TextView) bindings[4];
        this.txvMessage.setTag((Object) null);
        this.txvMobileNo = (TextView) bindings[3];
        this.txvMobileNo.setTag((Object) null);
        this.txvType = (TextView) bindings[1];
        this.txvType.setTag((Object) null);
        // Stores this binding on the root view so the root can lead back to it later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask with bit 2 rather than OR-ing it in. The mask 3 in executeBindings
            // treats bit 2 the same as a changed notification, so every view is rewritten on the
            // next pass.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is handled, and it maps to the notification. Any other id returns
        // false.
        if (1 != variableId) {
            return false;
        }
        setNotification((NotificationsModel) variable);
        return true;
    }

    public void setNotification(@Nullable NotificationsModel Notification) {
        // The field is written before the lock is taken, then bit 1 is raised.
        // notifyPropertyChanged(1) reports the change to observers of id 1, and requestRebind
        // schedules executeBindings. A null notification is accepted and blanks all four views on
        // the next pass.
        this.mNotification = Notification;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public NotificationsModel getNotification() {
        return this.mNotification;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never cause a rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        int txvMobileNoVisibility;
        String notificationDate;
        String notificationType;
        String notificationMobileNo;
        boolean mobileNoLengthPositive = false;
        boolean isMobileNoPresent = false;
        String notificationMessage = null;
        boolean isMobileNoVisible = false;
        // Reading and clearing the mask in one locked step means a setNotification that arrives
        // during this pass raises a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NotificationsModel notification = this.mNotification;
        int mobileNoVisibility = 0;
        // Work happens only when bit 1 or bit 2 (mask 3) is set; otherwise no view is touched.
        if ((dirtyFlags & 3) != 0) {
            if (notification != null) {
                notificationMessage = notification.getMessage();
                notificationMobileNo = notification.getMobileNo();
                notificationType = notification.getType();
                notificationDate = notification.getDate();
            } else {
                notificationMobileNo = null;
                notificationType = null;
                notificationDate = null;
            }
            // Only a non-null number counts as present. Bits 32 and 16, and later 8 and 4, only
            // record which branch was taken in this pass and are never stored back in the mask.
            if (notificationMobileNo != null) {
                isMobileNoPresent = true;
            }
            if ((dirtyFlags & 3) != 0) {
                if (isMobileNoPresent) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((dirtyFlags & 32) != 0) {
                if (notificationMobileNo != null) {
                    mobileNoLengthPositive = notificationMobileNo.length() > 0;
                }
            }
            if (isMobileNoPresent) {
                isMobileNoVisible = mobileNoLengthPositive;
            }
            if ((dirtyFlags & 3) != 0) {
                if (isMobileNoVisible) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. For a number "12345" the view is shown; for
            // null (the bit 16 branch) or "" (present but of length 0) it is hidden.
            if (isMobileNoVisible) {
                txvMobileNoVisibility = 0;
            } else {
                txvMobileNoVisibility = 8;
            }
            mobileNoVisibility = txvMobileNoVisibility;
        } else {
            notificationMobileNo = null;
            notificationType = null;
            notificationDate = null;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.txvDate, notificationDate);
            TextViewBindingAdapter.setText(this.txvMessage, notificationMessage);
            TextViewBindingAdapter.setText(this.txvMobileNo, notificationMobileNo);
            this.txvMobileNo.setVisibility(mobileNoVisibility);
            TextViewBindingAdapter.setText(this.txvType, notificationType);
        }
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which returns the binding class registered for this
        // layout; the cast relies on that.
        return (ListItemSchoolStoreNotificationsBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_school_store_notifications, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.list_item_school_store_notifications, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker. A view inflated from another layout, or
        // with no tag, throws a RuntimeException naming the tag it found.
        if ("layout/list_item_school_store_notifications_0".equals(view.getTag())) {
            return new ListItemSchoolStoreNotificationsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
