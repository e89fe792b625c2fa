/*
 * Keeps the baseline measurements layout in step with two optional models, a uniform measurement
 * and a shoe measurement. The constructor maps the ten tagged views and calls invalidateAll. Each
 * setter stores its model, raises its dirty bit and asks for a rebind. executeBindings later takes
 * and clears the dirty flags under the lock, reads the getters of each dirty model and writes the
 * strings into the TextViews. The flags field is the state shared by the setters and
 * executeBindings, so every read and write of it is synchronized. The inflate overloads go through
 * DataBindingUtil or bind, and bind checks the root's layout tag before building the binding.
 */
package com.dalbenia.parentOrchids.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.parentOrchids.BR;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.BaseLineMeasurementsActivity;
import com.dalbenia.parentOrchids.model.SchoolStoreStudentShoeMeasurementsModel;
import com.dalbenia.parentOrchids.model.SchoolStoreStudentUniFormMeasurementsModel;

/**
 * Generated binding for the baseline measurements screen; it copies the uniform and the shoe
 * measurement into their TextViews and sets the app font through the layout's bind:font adapter
 * (BaseLineMeasurementsActivity.setFont).
 */
public class ActivityBaseLineMeasurementsBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 marks a new uniform measurement, bit 2 a new shoe measurement and bit 4 a full
     * invalidate. Masks 5 and 6 mean "rebind that section"; mask 4 alone sets the fonts.
     */
    private long mDirtyFlags = -1L;
    /**
     * Last model passed to setUniformMeasurements; it may stay null, which leaves the uniform
     * views empty.
     */
    @Nullable
    private SchoolStoreStudentUniFormMeasurementsModel mUniformMeasurements;
    @Nullable
    private SchoolStoreStudentShoeMeasurementsModel mShoeMeasurements;
    /**
     * The root is held only so its binding tag can be cleared; it has no expression of its own.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Views 1 and 7 have no id and only ever get the bold font; the measurement TextViews below
     * are public so callers can reach them directly.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    public final TextView txvChest;
    @NonNull
    public final TextView txvFootLength;
    @NonNull
    public final TextView txvHeight;
    @NonNull
    public final TextView txvShirtSize;
    @NonNull
    public final TextView txvShoeSize;
    @NonNull
    public final TextView txvTrouserSize;
    @NonNull
    public final TextView txvWaist;

    /**
     * The 0 passed to super means no observable fields are tracked, which is why onFieldChange has
     * nothing to handle.
     */
    public ActivityBaseLineMeasurementsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bound view carries a binding tag, so mapBindings needs no id table.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tags only serve to find the views, so each is cleared once its view is
        // taken. The slot order follows the layout tags, not the field order: chest is 3 and
        // height is 2.
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag((Object) null);
        this.txvChest = (TextView) bindings[3];
        this.txvChest.setTag((Object) null);
        this.txvFootLength = (TextView) bindings[9];
        this.txvFootLength.setTag((Object) null);
        this.txvHeight = (TextView) bindings[2];
        this.txvHeight.setTag((Object) null);
        this.txvShirtSize = (TextView) bindings[5];
        this.txvShirtSize.setTag((Object) null);
        this.txvShoeSize = (TextView) bindings[8];
        this.txvShoeSize.setTag((Object) null);
        this.txvTrouserSize = (TextView) bindings[6];
        this.txvTrouserSize.setTag((Object) null);
        this.txvWaist = (TextView) bindings[4];
        this.txvWaist.setTag((Object) null);
        // This stores the binding on the root, which is what lets DataBindingUtil.getBinding find
        // it again later.
        setRootTag(root);
        // Starting at flag 4 makes the first pass set the fonts and, through masks 5 and 6, write
        // both sections even before any model is set.
        invalidateAll();
    }

    /**
     * The flags are replaced with 4 rather than OR-ed, since bit 4 already covers both sections;
     * requestRebind runs outside the lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * A matching BR id is cast and passed to its setter; any other id changes nothing and returns
     * false. A model of the wrong type fails with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.uniformMeasurements == variableId) {
            setUniformMeasurements((SchoolStoreStudentUniFormMeasurementsModel) variable);
        } else if (BR.shoeMeasurements == variableId) {
            setShoeMeasurements((SchoolStoreStudentShoeMeasurementsModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 1 makes the next pass rewrite the five uniform views and leave the shoe views alone.
     */
    public void setUniformMeasurements(@Nullable SchoolStoreStudentUniFormMeasurementsModel UniformMeasurements) {
        this.mUniformMeasurements = UniformMeasurements;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.uniformMeasurements);
        super.requestRebind();
    }

    @Nullable
    public SchoolStoreStudentUniFormMeasurementsModel getUniformMeasurements() {
        return this.mUniformMeasurements;
    }

    /**
     * Bit 2 makes the next pass rewrite only the foot length and shoe size.
     */
    public void setShoeMeasurements(@Nullable SchoolStoreStudentShoeMeasurementsModel ShoeMeasurements) {
        this.mShoeMeasurements = ShoeMeasurements;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.shoeMeasurements);
        super.requestRebind();
    }

    @Nullable
    public SchoolStoreStudentShoeMeasurementsModel getShoeMeasurements() {
        return this.mShoeMeasurements;
    }

    /**
     * No observable fields are registered, so there is never a field change to react to.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: after setShoeMeasurements alone the flags are 2. Since 2 & 5 and 2 & 4 are both 0,
     * only the shoe blocks run, and the uniform texts and the fonts keep their values.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared in one locked step, so a setter that runs during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each model is read into a local once, so every value in this pass comes from the same
        // model object.
        SchoolStoreStudentUniFormMeasurementsModel uniformMeasurements = this.mUniformMeasurements;
        SchoolStoreStudentShoeMeasurementsModel shoeMeasurements = this.mShoeMeasurements;
        String uniformMeasurementsHeight = null;
        String uniformMeasurementsChest = null;
        String uniformMeasurementsWaist = null;
        String uniformMeasurementsShirtSize = null;
        String uniformMeasurementsTrouserSize = null;
        String shoeMeasurementsShoeSize = null;
        String shoeMeasurementsFootLength = null;
        // A null model binds null, which empties the section's values.
        if ((dirtyFlags & 5) != 0) {
            if (uniformMeasurements != null) {
                uniformMeasurementsHeight = uniformMeasurements.getHeight();
                uniformMeasurementsChest = uniformMeasurements.getChest();
                uniformMeasurementsWaist = uniformMeasurements.getWaist();
                uniformMeasurementsShirtSize = uniformMeasurements.getShirtSize();
                uniformMeasurementsTrouserSize = uniformMeasurements.getTrouserSize();
            }
        }
        if ((dirtyFlags & 6) != 0) {
            if (shoeMeasurements != null) {
                shoeMeasurementsShoeSize = shoeMeasurements.getShoeSize();
                shoeMeasurementsFootLength = shoeMeasurements.getFootLength();
            }
        }
        // The fonts are constants of the layout, so they are set on a full invalidate only.
        if ((dirtyFlags & 4) != 0) {
            BaseLineMeasurementsActivity.setFont(this.mboundView1, "bold");
            BaseLineMeasurementsActivity.setFont(this.mboundView7, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvChest, "regular");
            BaseLineMeasurementsActivity.setFont(this.txvFootLength, "regular");
            BaseLineMeasurementsActivity.setFont(this.txvHeight, "regular");
            BaseLineMeasurementsActivity.setFont(this.txvShirtSize, "regular");
            BaseLineMeasurementsActivity.setFont(this.txvShoeSize, "regular");
            BaseLineMeasurementsActivity.setFont(this.txvTrouserSize, "regular");
            BaseLineMeasurementsActivity.setFont(this.txvWaist, "regular");
        }
        // The texts are written only for sections whose mask matched above, so the locals used
        // here were filled in this same pass.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.txvChest, uniformMeasurementsChest);
            TextViewBindingAdapter.setText(this.txvHeight, uniformMeasurementsHeight);
            TextViewBindingAdapter.setText(this.txvShirtSize, uniformMeasurementsShirtSize);
            TextViewBindingAdapter.setText(this.txvTrouserSize, uniformMeasurementsTrouserSize);
            TextViewBindingAdapter.setText(this.txvWaist, uniformMeasurementsWaist);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.txvFootLength, shoeMeasurementsFootLength);
            TextViewBindingAdapter.setText(this.txvShoeSize, shoeMeasurementsShoeSize);
        }
    }

    /**
     * Uses the default DataBindingComponent; the overloads that take a component let a caller
     * supply its own.
     */
    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBaseLineMeasurementsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_base_line_measurements, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds by hand, so the returned root is not attached
        // anywhere.
        return bind(inflater.inflate(R.layout.activity_base_line_measurements, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBaseLineMeasurementsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseLineMeasurementsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout fails with a RuntimeException that names the tag it
        // carried.
        if ("layout/activity_base_line_measurements_0".equals(view.getTag())) {
            return new ActivityBaseLineMeasurementsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
