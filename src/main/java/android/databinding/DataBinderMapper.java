package android.databinding;

/**
 * Generated source of this app (the data-binding compiler writes it; kept by hand like BR).
 * DataBindingUtil asks it which binding class belongs to a layout, and which layout a root tag
 * "layout/<name>_0" names.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case com.dalbenia.parentOrchids.R.layout.activity_base_line_measurements:
                return com.dalbenia.parentOrchids.databinding.ActivityBaseLineMeasurementsBinding.bind(view, bindingComponent);
            case com.dalbenia.parentOrchids.R.layout.activity_school_store_notifications:
                return com.dalbenia.parentOrchids.databinding.ActivitySchoolStoreNotificationsBinding.bind(view, bindingComponent);
            case com.dalbenia.parentOrchids.R.layout.list_item_school_store_notifications:
                return com.dalbenia.parentOrchids.databinding.ListItemSchoolStoreNotificationsBinding.bind(view, bindingComponent);
        }
        return null;
    }

    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // No layout of this app has a <merge> root, so no binding spans several root views.
        switch (layoutId) {
        }
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch (code) {
            case 2074239216: {
                if (tag.equals("layout/activity_base_line_measurements_0")) {
                    return com.dalbenia.parentOrchids.R.layout.activity_base_line_measurements;
                }
                break;
            }
            case -660794181: {
                if (tag.equals("layout/activity_school_store_notifications_0")) {
                    return com.dalbenia.parentOrchids.R.layout.activity_school_store_notifications;
                }
                break;
            }
            case -1831105152: {
                if (tag.equals("layout/list_item_school_store_notifications_0")) {
                    return com.dalbenia.parentOrchids.R.layout.list_item_school_store_notifications;
                }
                break;
            }
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        // Indexed by the BR ids: _all 0, notification 1, shoeMeasurements 2, uniformMeasurements 3.
        static String[] sKeys = new String[]{
                "_all",
                "notification",
                "shoeMeasurements",
                "uniformMeasurements"};
    }
}
